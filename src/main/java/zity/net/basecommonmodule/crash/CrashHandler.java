/*
 * Installs a process-wide uncaught-exception handler that chains to whatever default handler
 * existed when create first ran. On a crash, uncaughtException appends a timestamped, thread-named
 * stack trace to a file. It then forwards the same throwable, so the earlier behaviour still
 * happens after logging.
 */
package zity.net.basecommonmodule.crash;

import android.app.Application;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import zity.net.basecommonmodule.Constants;

/**
 * Appends each uncaught exception to FILE_PATH_TEMP/crash.txt, then hands it to the handler that
 * was installed before (on a device that one ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mPrevious;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        mPrevious = previous;
    }

    /**
     * Installs the handler once per process; later calls keep the installed one.
     */
    public static void create(Application application) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check stops a repeat call from wrapping one CrashHandler in another,
        // which would log every crash twice.
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(Constants.FILE_PATH_TEMP + "crash.txt", true))) {
            writer.println(new Date() + " " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException ignored) {
            // Nothing more can be done while crashing.
        }
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, throwable);
        } else {
            throwable.printStackTrace();
        }
    }
}
