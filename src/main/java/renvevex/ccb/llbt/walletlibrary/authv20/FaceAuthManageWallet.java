/*
 * Drives one face-comparison session over a shared face-library instance. Callers get the single
 * object from instance(), call initFace to create a fresh FaceModelWallet and push the key, URL
 * and flags into the library, then call setParams to fill in customer and channel fields, then
 * startDetect. startDetect checks those fields, copies them into a ParamsBean, starts detection
 * and sends the result to a FaceResultListenerWallet. Calling setParams or startDetect before
 * initFace does nothing.
 */
package renvevex.ccb.llbt.walletlibrary.authv20;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import renvevex.ccb.llbt.walletlibrary.R;
import renvevex.ccb.llbt.walletlibrary.utils.TestToolsWallet;

import com.ccb.facelib.bean.ParamsBean;
import com.ccb.facelib.impl.FaceInstance;
import com.ccb.facelib.impl.FaceInterface;
import com.tendyron.liveness.impl.OnCompareResultListener;

public class FaceAuthManageWallet {
    private FaceInterface face;
    private String TAG = "FaceAuthManage";
    private FaceModelWallet faceModelWallet;

    /**
     * Holder idiom: the JVM initialises this nested class, and so the instance, only once, on the
     * first call to instance().
     */
    private static class FaceAuthManageHolder {
        static FaceAuthManageWallet instance = new FaceAuthManageWallet();
    }

    public static FaceAuthManageWallet instance() {
        return FaceAuthManageHolder.instance;
    }

    /**
     * Each call replaces the model, which drops any fields set earlier by setParams. A null ldfReg
     * leaves both library flags as they were, and an empty or null url keeps the library's current
     * URL.
     */
    public void initFace(String esafeKey, String url, Boolean ldfReg, String txCode) {
        faceModelWallet = new FaceModelWallet(esafeKey, url, ldfReg, txCode);
        face = FaceInstance.getInstance();
        face.setEsafeKey(esafeKey);
        if (ldfReg != null) {
            face.setLivDeteExepInfoClet(ldfReg);
            face.setLivingDetectFailReg(ldfReg);
        }
        if (!TextUtils.isEmpty(url)) {
            face.setmURL(url);
        }
    }

    public void setParams(String comm_Auth_Fields, String stm_Chnl_ID, String stm_Chnl_Txn_CD, String cst_ID, String cst_Nm, String crdt_No, String mobileNo) {
        if (face == null || faceModelWallet == null) {
            Log.e(TAG, "please init FaceAuthManage first");
            return;
        }
        faceModelWallet.setParams(comm_Auth_Fields, stm_Chnl_ID, stm_Chnl_Txn_CD, cst_ID, cst_Nm, crdt_No, mobileNo);
    }

    /**
     * Rejects with a toast, without calling the listener, in three cases: both Crdt_No and Cst_ID
     * are empty; Crdt_No is empty and the transaction code lacks the ST prefix; or Crdt_No fails
     * matchID outside a debuggable build. Example: Crdt_No empty, Cst_ID set and code "ST01"
     * passes.
     */
    public void startDetect(Activity activity, int detectSequence, boolean useTimes, int sequences, FaceResultListenerWallet listener) {
        if (activity == null || face == null || faceModelWallet == null) {
            return;
        }
        if (TextUtils.isEmpty(faceModelWallet.Crdt_No) && TextUtils.isEmpty(faceModelWallet.Cst_ID)) {
            FaceUtilsWallet.showToast(activity, activity.getResources().getString(R.string.id_or_no_empty));
            return;
        }
        if (TextUtils.isEmpty(faceModelWallet.Crdt_No) && !faceModelWallet.Stm_Chnl_Txn_CD.startsWith("ST")) {
            FaceUtilsWallet.showToast(activity, activity.getResources().getString(R.string.no_is_empty));
            return;
        }
        if (!TextUtils.isEmpty(faceModelWallet.Crdt_No) && !FaceUtilsWallet.matchID(faceModelWallet.Crdt_No)
                && !TestToolsWallet.getInstance().isDebuggable()) {
            FaceUtilsWallet.showToast(activity, activity.getResources().getString(R.string.id_match_error));
            return;
        }
        ParamsBean bean = new ParamsBean();
        bean.Comm_Auth_Fields = faceModelWallet.Comm_Auth_Fields;
        bean.Stm_Chnl_ID = faceModelWallet.Stm_Chnl_ID;
        bean.Stm_Chnl_Txn_CD = faceModelWallet.Stm_Chnl_Txn_CD;
        bean.Cst_ID = faceModelWallet.Cst_ID;
        bean.Cst_Nm = faceModelWallet.Cst_Nm;
        bean.Crdt_No = faceModelWallet.Crdt_No;
        // The mobile number travels in the bean's Rmrk_1_Rcrd_Cntnt field.
        bean.Rmrk_1_Rcrd_Cntnt = faceModelWallet.MobileNo;
        bean.txCode = faceModelWallet.txCode;
        face.setParams(bean);
        face.startDetect(activity, detectSequence, useTimes, face.getSequences(sequences), new OnCompareResultListener() {
            @Override
            public void onCompareResult(String code, String message) {
                Log.e(TAG, "resultCode:" + code + " message:" + message);
                if (listener == null) {
                    return;
                }
                // Only an exact SUCCESS_CODE counts as success; if onFail returns false,
                // paraphrase shows the default failure toast.
                if (code.equals(FaceResultCodeWallet.SUCCESS_CODE)) {
                    listener.onSuccess(code, message);
                } else {
                    if (!listener.onFail(code, message)) {
                        FaceResultCodeWallet.paraphrase(activity, code, message);
                    }
                }
            }
        });
    }

    public FaceModelWallet getFaceModel() {
        return faceModelWallet;
    }
}
