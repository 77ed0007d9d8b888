package zity.net.basecommonmodule.utils;

/**
 * 屏幕工具。
 */
public class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("can not instant");
    }

    /**
     * 屏幕宽度（px）。
     */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
