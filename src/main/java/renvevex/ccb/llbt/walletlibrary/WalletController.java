/*
 * Opens the wallet screen. toWallet prepares the face check from the shared FaceSDKInitDataWallet
 * settings, stores the caller's listener in ListenerUtilWallet where the screen can reach it, and
 * starts WalletMainActivity with the given strings as extras. Both holders are process-wide
 * singletons, so a second toWallet replaces the first listener.
 */
package renvevex.ccb.llbt.walletlibrary;

import android.app.Activity;
import android.content.Intent;

import renvevex.ccb.llbt.walletlibrary.authv20.FaceAuthManageWallet;
import renvevex.ccb.llbt.walletlibrary.bean.FaceSDKInitDataWallet;
import renvevex.ccb.llbt.walletlibrary.utils.ListenerUtilWallet;

import java.util.HashMap;
import java.util.Map;

/**
 * 数字钱包入口
 */
public class WalletController {
    private static final WalletController walletController = new WalletController();

    public static WalletController getInstance() {
        return walletController;
    }

    /**
     * Opens the wallet page. Each entry of params becomes a String extra of WalletMainActivity
     * (url, Tprt_Mode, Tprt_Parm, Bsn_Data, appMark, UQPSGPS_Lo, Ctfn_TpCd, showBtn); listener, which
     * may be null, hears "finsh" when the page is left. The face check the page may ask for is set up
     * first from the FaceSDKInitDataWallet settings.
     */
    public void toWallet(Activity activity, HashMap<String, String> params, WalletResultListener listener) {
        FaceSDKInitDataWallet face = FaceSDKInitDataWallet.getInstance();
        // Reads the settings at call time, so they must be filled in before toWallet is called.
        FaceAuthManageWallet.instance().initFace(face.getEsafe_key(), face.getUrl(), face.isLdfReg(), face.getTxCode());
        ListenerUtilWallet.getInstance().setListener(listener);
        Intent intent = new Intent(activity, WalletMainActivity.class);
        // Keys are copied as given; an entry with a null value still becomes an extra.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        activity.startActivity(intent);
    }

    public interface WalletResultListener {
        void walletResultCallBack(String result);
    }
}
