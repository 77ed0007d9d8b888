/*
 * Looks ANDROID_ID up in Settings.Secure through the content resolver of the application returned
 * by Utils.getApp.
 */
package zity.net.basecommonmodule.utils;

import android.provider.Settings;

/**
 * 设备信息。
 */
public class DeviceUtils {

    /**
     * 设备唯一标识（ANDROID_ID），取不到时为 ""。
     */
    public static String getDeviceUnicode() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
