/*
 * Writes a byte array to a file in one call, creating missing parent directories first and
 * returning false instead of throwing.
 */
package zity.net.basecommonmodule.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件读写。
 */
public class FileIOUtils {

    public static boolean writeFileFromBytesByStream(File file, byte[] bytes, boolean append) {
        if (file == null || bytes == null) {
            return false;
        }
        File parent = file.getParentFile();
        // A parent that exists as a plain file passes this check; opening the stream below then
        // fails, and false is returned.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream os = new FileOutputStream(file, append)) {
            os.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
