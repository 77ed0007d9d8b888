/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 upper-case hex
 * characters using the HEX table.
 */
package zity.net.basecommonmodule.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密工具。
 */
public class EncryptUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * MD5 摘要，32 位大写十六进制；null 视为空串。
     */
    public static String encryptMD5ToString(String data) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5")
                    .digest((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The mask drops the bits that sign extension adds, so the byte -1 (0xFF) becomes
                // "F" and "F".
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
