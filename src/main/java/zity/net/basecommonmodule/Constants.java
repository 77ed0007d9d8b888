/*
 * Keeps static, mutable paths and the server root, which other classes read directly; the folders
 * are created once, when the class first loads.
 */
package zity.net.basecommonmodule;

import java.io.File;

/**
 * Process-wide addresses and folders. The folders default to the app's temporary directory, which
 * needs no permission; the application may point them elsewhere at start-up.
 */
public class Constants {
    /**
     * Server root without a trailing '/'; set by the application and by the test-server dialog.
     */
    public static String BASE_URL;

    private static final String ROOT = System.getProperty("java.io.tmpdir") + File.separator + "zhsc" + File.separator;
    /**
     * Pictures and temporary files; both end with a separator.
     */
    public static String FILE_PATH_PIC = ROOT + "pic" + File.separator;
    public static String FILE_PATH_TEMP = ROOT + "temp" + File.separator;
    /**
     * Downloads; used as FILE_PATH_DOWNLOAD + File.separator + name.
     */
    public static String FILE_PATH_DOWNLOAD = ROOT + "download";

    static {
        // mkdirs returns false without error when a folder already exists; a folder pointed
        // elsewhere later is not created by this block.
        new File(FILE_PATH_PIC).mkdirs();
        new File(FILE_PATH_TEMP).mkdirs();
        new File(FILE_PATH_DOWNLOAD).mkdirs();
    }
}
