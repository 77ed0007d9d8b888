// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.core.VersionFileProvider): the
// FileProvider, authority "<package>.versionProvider", through which the installer reads the APK.
package com.allenliu.versionchecklib.core;

import androidx.core.content.FileProvider;

public class VersionFileProvider extends FileProvider {
}
