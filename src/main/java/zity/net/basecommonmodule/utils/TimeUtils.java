/*
 * Gives the current time as epoch milliseconds or as local text. The formatter is built per call
 * because SimpleDateFormat is not thread-safe.
 */
package zity.net.basecommonmodule.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。
 */
public class TimeUtils {

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss。
     */
    public static String getNowString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
