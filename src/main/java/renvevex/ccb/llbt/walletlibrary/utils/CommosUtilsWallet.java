/*
 * Single lazily created helper that reads the calling package's version code from the
 * PackageManager and returns it as a string.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class CommosUtilsWallet {
    private static CommosUtilsWallet commosUtilsWallet;

    public static CommosUtilsWallet getInstance() {
        if (commosUtilsWallet == null) {
            synchronized (CommosUtilsWallet.class) {
                if (commosUtilsWallet == null) {
                    commosUtilsWallet = new CommosUtilsWallet();
                }
            }
        }
        return commosUtilsWallet;
    }

    /**
     * 获取软件版本号
     */
    public String appVersionCode(Context context) {
        long versionCode;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            // Uses getLongVersionCode from Android P onward and the int versionCode before that.
            versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
            // A failed package lookup yields "0" instead of throwing.
            versionCode = 0;
        }
        return String.valueOf(versionCode);
    }
}
