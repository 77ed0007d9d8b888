/*
 * Joins any number of values into one space-separated message and prints it to logcat at debug or
 * info level under a single tag. The shared Config decides whether anything is logged at all. It
 * also decides whether the same line, prefixed with a millisecond timestamp, is appended to
 * log.txt in a configured directory. Both switches are read on every call, so changes take effect
 * immediately.
 */
package zity.net.basecommonmodule.utils;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具：多个参数以空格拼接输出；可按配置关闭或同时写入文件 dir/log.txt。
 */
public class LogUtils {

    private static final String TAG = "LogUtils";
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    private static void log(int level, Object... contents) {
        if (!CONFIG.logSwitch) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (contents == null) {
            sb.append("null");
        } else {
            for (Object o : contents) {
                // The separator is added only once the builder is non-empty. So d("a", 1) gives "a
                // 1", while a leading empty string adds nothing: d("", "x") gives "x".
                sb.append(sb.length() == 0 ? "" : " ").append(o);
            }
        }
        String msg = sb.toString();
        Log.println(level, TAG, msg);
        // File output needs both the switch and a directory; with a null dir the message still
        // goes to logcat only.
        if (CONFIG.log2FileSwitch && CONFIG.dir != null) {
            // A fresh formatter is built per call because SimpleDateFormat is not thread-safe and
            // log can run on any thread.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
            // Only d and i reach log, so every level other than DEBUG is written with the I/
            // prefix.
            String line = time + (level == Log.DEBUG ? " D/" : " I/") + TAG + ": " + msg + "\n";
            FileIOUtils.writeFileFromBytesByStream(new File(CONFIG.dir, "log.txt"), line.getBytes(), true);
        }
    }

    public static class Config {
        private boolean logSwitch = true;
        private boolean log2FileSwitch;
        private String dir;

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }
    }
}
