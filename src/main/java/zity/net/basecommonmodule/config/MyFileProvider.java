/*
 * A FileProvider subclass that adds nothing; all behaviour comes from androidx FileProvider.
 */
package zity.net.basecommonmodule.config;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
