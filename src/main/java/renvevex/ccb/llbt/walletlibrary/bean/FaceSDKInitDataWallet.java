/*
 * Keeps one process-wide set of face-SDK setup values: key, channel ID and transaction code, URL,
 * txCode, Ctfn_TpCd, the ldfReg flag and the Application. getInstance creates the instance lazily,
 * and it lives for the rest of the process, so every caller reads and writes the same values.
 * Strings start empty and ldfReg starts false, so getters return non-null until a setter stores
 * null.
 */
package renvevex.ccb.llbt.walletlibrary.bean;

import android.app.Application;

public class FaceSDKInitDataWallet {

    String esafe_key = "";
    String Stm_Chnl_ID = "";
    String Stm_Chnl_Txn_CD = "";
    String url = "";
    String txCode = "";
    String Ctfn_TpCd = "";
    boolean ldfReg = false;
    /**
     * Held by the singleton, so the Application reference stays reachable for the whole life of
     * the process.
     */
    Application application;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops a second thread that waited on the lock from creating another instance.
     */
    public static FaceSDKInitDataWallet getInstance() {
        if (faceSDKInitDataWallet == null) {
            synchronized (FaceSDKInitDataWallet.class) {
                if (faceSDKInitDataWallet == null) {
                    faceSDKInitDataWallet = new FaceSDKInitDataWallet();
                    return faceSDKInitDataWallet;
                }
            }
        }
        return faceSDKInitDataWallet;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTxCode() {
        return txCode;
    }

    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }

    public boolean isLdfReg() {
        return ldfReg;
    }

    public void setLdfReg(boolean ldfReg) {
        this.ldfReg = ldfReg;
    }

    public String getCtfn_TpCd() {
        return Ctfn_TpCd;
    }

    public void setCtfn_TpCd(String ctfn_TpCd) {
        Ctfn_TpCd = ctfn_TpCd;
    }

    private static FaceSDKInitDataWallet faceSDKInitDataWallet;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public String getStm_Chnl_ID() {
        return Stm_Chnl_ID;
    }

    public void setStm_Chnl_ID(String stm_Chnl_ID) {
        Stm_Chnl_ID = stm_Chnl_ID;
    }

    public String getStm_Chnl_Txn_CD() {
        return Stm_Chnl_Txn_CD;
    }

    public void setStm_Chnl_Txn_CD(String stm_Chnl_Txn_CD) {
        Stm_Chnl_Txn_CD = stm_Chnl_Txn_CD;
    }

    public String getEsafe_key() {
        return esafe_key;
    }

    public void setEsafe_key(String esafe_key) {
        this.esafe_key = esafe_key;
    }


}
