/*
 * Single shared logger whose d, w and e forward to Android Log only while TestToolsWallet's debug
 * flag is on, and otherwise do nothing.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import android.util.Log;

public class RenveVexSdkLogWallet {

    private static RenveVexSdkLogWallet renveVexSdkLogWallet;

    public static RenveVexSdkLogWallet getInstance() {
        if (renveVexSdkLogWallet == null) {
            synchronized (RenveVexSdkLogWallet.class) {
                if (renveVexSdkLogWallet == null) {
                    renveVexSdkLogWallet = new RenveVexSdkLogWallet();
                }
            }
        }
        return renveVexSdkLogWallet;
    }

    public void d(String title,String msg) {
        // The flag is read on every call, so a change made with setDebuggable takes effect on the
        // next log line.
        if (TestToolsWallet.getInstance().isDebuggable()) {
            Log.d(title, msg);
        }
    }

    public void w(String title,String msg) {
        if (TestToolsWallet.getInstance().isDebuggable()) {
            Log.w(title, msg);
        }
    }

    public void e(String title,String msg) {
        if (TestToolsWallet.getInstance().isDebuggable()) {
            Log.e(title, msg);
        }
    }

}
