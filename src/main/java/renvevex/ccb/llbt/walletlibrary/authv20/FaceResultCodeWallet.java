/*
 * Holds the success code that FaceAuthManageWallet compares against, and turns a failed result
 * code into a toast.
 */
package renvevex.ccb.llbt.walletlibrary.authv20;

import android.app.Activity;

import renvevex.ccb.llbt.walletlibrary.R;

public class FaceResultCodeWallet {
    public static String SUCCESS_CODE = "000000";
    private static String OVERTIME_CODE = "4000";

    /**
     * OVERTIME_CODE gets the over-time message; every other code gets the generic failure text.
     */
    public static void paraphrase(Activity activity, String code, String msg) {
        if (code.equals(OVERTIME_CODE)) {
            FaceUtilsWallet.showToast(activity, activity.getResources().getString(R.string.over_time));
        } else {
            FaceUtilsWallet.showToast(activity, activity.getResources().getString(R.string.face_failse));
        }
    }
}
