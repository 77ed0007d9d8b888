/*
 * Formats with the default time zone; a new SimpleDateFormat on each call avoids sharing a class
 * that is not thread-safe.
 */
package zity.net.basecommonmodule.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示。
 */
public class DataUtils {

    /**
     * 毫秒时间戳转为 yyyy-MM-dd。
     */
    public static String getTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
