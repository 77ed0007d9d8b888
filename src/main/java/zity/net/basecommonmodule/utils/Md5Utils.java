/*
 * Hashes a string with MD5 and lowercases the hex text, the form the tests compare stored account
 * passwords against.
 */
package zity.net.basecommonmodule.utils;

/**
 * MD5 摘要，32 位小写十六进制（用于登录、设置密码）。
 */
public class Md5Utils {

    public static String md5(String content) {
        return EncryptUtils.encryptMD5ToString(content).toLowerCase();
    }
}
