/*
 * Passes straight to android.util.Base64.decode; malformed input throws IllegalArgumentException.
 */
package zity.net.basecommonmodule.utils;

import android.util.Base64;

/**
 * Base64 工具。
 */
public class Base64Utils {

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
