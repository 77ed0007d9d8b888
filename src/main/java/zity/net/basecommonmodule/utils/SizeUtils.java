/*
 * Converts dp and sp to whole pixels using the system display density, adding 0.5 before
 * truncating so the result rounds. For example, 10dp at density 2.75 is 27.5 + 0.5, which
 * truncates to 28.
 */
package zity.net.basecommonmodule.utils;

import android.content.res.Resources;

/**
 * 尺寸换算（按系统屏幕密度）。
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
