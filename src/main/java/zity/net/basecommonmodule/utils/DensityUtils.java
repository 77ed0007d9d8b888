/*
 * Adds 0.5 before truncating, which rounds the result; 10 dp at density 1.5 gives 15.5, so 15.
 */
package zity.net.basecommonmodule.utils;

import android.content.Context;

/**
 * dp 与 px 换算。
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
