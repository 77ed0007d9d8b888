/*
 * Reads this app's version code and name from the package manager. Both getters go through
 * getPackageInfo, which gives null when the lookup by the app's own package name fails.
 */
package zity.net.basecommonmodule.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用信息。
 */
public class AppUtils {

    /**
     * 版本号，取不到时为 -1。
     */
    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? -1 : info.versionCode;
    }

    /**
     * 版本名，取不到时为 ""。
     */
    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Flags 0 asks for no extra data beyond the basic fields read above.
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
