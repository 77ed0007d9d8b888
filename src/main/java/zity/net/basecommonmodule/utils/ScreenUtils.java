/*
 * Returns the display width in pixels from the application's resources, so Utils.init must already
 * have run.
 */
package zity.net.basecommonmodule.utils;

/**
 * 屏幕工具。
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px）。
     */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
