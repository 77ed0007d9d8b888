/*
 * Holds the values for one face session: the key, URL, flag and txCode given at construction, plus
 * customer and channel fields filled by the setParams overloads. Fields are package-private so
 * FaceAuthManageWallet.startDetect reads them directly; of the constructor values it reads only
 * txCode. Changing the key, URL or flag here after initFace does not reach the face library, which
 * received them once during initFace.
 */
package renvevex.ccb.llbt.walletlibrary.authv20;

public class FaceModelWallet {
    /**
     * Customer and channel fields start null; startDetect rejects a session where both Crdt_No and
     * Cst_ID are empty.
     */
    String eSafeKey, mURL, txCode, Comm_Auth_Fields, Stm_Chnl_ID, Stm_Chnl_Txn_CD, Cst_ID, Cst_Nm, Crdt_No, MobileNo;
    /**
     * Boxed so that null can mean "leave the library's detection flags unchanged" in initFace.
     */
    Boolean ldfReg;

    public FaceModelWallet(String eSafeKey, String mURL, Boolean ldfReg, String txCode) {
        this.eSafeKey = eSafeKey;
        this.mURL = mURL;
        this.ldfReg = ldfReg;
        this.txCode = txCode;
    }

    public String geteSafeKey() {
        return eSafeKey;
    }

    public void seteSafeKey(String eSafeKey) {
        this.eSafeKey = eSafeKey;
    }

    public String getmURL() {
        return mURL;
    }

    public void setmURL(String mURL) {
        this.mURL = mURL;
    }

    public Boolean getLdfReg() {
        return ldfReg;
    }

    public void setLdfReg(Boolean ldfReg) {
        this.ldfReg = ldfReg;
    }

    public String getTxCode() {
        return txCode;
    }

    public void setTxCode(String txCode) {
        this.txCode = txCode;
    }

    public String getComm_Auth_Fields() {
        return Comm_Auth_Fields;
    }

    public void setComm_Auth_Fields(String comm_Auth_Fields) {
        Comm_Auth_Fields = comm_Auth_Fields;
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

    public String getCst_ID() {
        return Cst_ID;
    }

    public void setCst_ID(String cst_ID) {
        Cst_ID = cst_ID;
    }

    public String getCst_Nm() {
        return Cst_Nm;
    }

    public void setCst_Nm(String cst_Nm) {
        Cst_Nm = cst_Nm;
    }

    public String getCrdt_No() {
        return Crdt_No;
    }

    public void setCrdt_No(String crdt_No) {
        Crdt_No = crdt_No;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    /**
     * Sets all seven customer and channel fields, storing null wherever null is passed.
     */
    public void setParams(String comm_Auth_Fields, String stm_Chnl_ID, String stm_Chnl_Txn_CD, String cst_ID, String cst_Nm, String crdt_No, String mobileNo) {
        Comm_Auth_Fields = comm_Auth_Fields;
        Stm_Chnl_ID = stm_Chnl_ID;
        Stm_Chnl_Txn_CD = stm_Chnl_Txn_CD;
        Cst_ID = cst_ID;
        Cst_Nm = cst_Nm;
        Crdt_No = crdt_No;
        MobileNo = mobileNo;
    }

    /**
     * Sets only the first four fields and leaves name, credential number and mobile untouched, so
     * calling this and the three-argument overload equals one seven-argument call.
     */
    public void setParams(String comm_Auth_Fields, String stm_Chnl_ID, String stm_Chnl_Txn_CD, String cst_ID) {
        Comm_Auth_Fields = comm_Auth_Fields;
        Stm_Chnl_ID = stm_Chnl_ID;
        Stm_Chnl_Txn_CD = stm_Chnl_Txn_CD;
        Cst_ID = cst_ID;
    }

    /**
     * Sets only name, credential number and mobile; the other fields keep their values.
     */
    public void setParams(String cst_Nm, String crdt_No, String mobileNo) {
        Cst_Nm = cst_Nm;
        Crdt_No = crdt_No;
        MobileNo = mobileNo;
    }

    /**
     * Prints all eleven fields under the label FaceModel; unset fields show as null.
     */
    @Override
    public String toString() {
        return "FaceModel{" +
                "eSafeKey='" + eSafeKey + '\'' +
                ", mURL='" + mURL + '\'' +
                ", ldfReg=" + ldfReg +
                ", txCode='" + txCode + '\'' +
                ", Comm_Auth_Fields='" + Comm_Auth_Fields + '\'' +
                ", Stm_Chnl_ID='" + Stm_Chnl_ID + '\'' +
                ", Stm_Chnl_Txn_CD='" + Stm_Chnl_Txn_CD + '\'' +
                ", Cst_ID='" + Cst_ID + '\'' +
                ", Cst_Nm='" + Cst_Nm + '\'' +
                ", Crdt_No='" + Crdt_No + '\'' +
                ", MobileNo='" + MobileNo + '\'' +
                '}';
    }
}
