/*
 * Extends the face-check request with Ctfn_TpCd, which can be set but has no getter here; an
 * instance of the inner DataBean goes into the inherited setData.
 */
package renvevex.ccb.llbt.walletlibrary.bean;

/**
 * 刷脸识别激活请求对象: the face-check request of the wallet page, which also carries the
 * certificate type.
 */
public class ActivateFaceRecognitionDataWallet extends FaceRecognitionDataWallet {

    public static class DataBean extends FaceRecognitionDataWallet.DataBean {
        private String Ctfn_TpCd;

        public void setCtfn_TpCd(String ctfn_TpCd) {
            Ctfn_TpCd = ctfn_TpCd;
        }
    }
}
