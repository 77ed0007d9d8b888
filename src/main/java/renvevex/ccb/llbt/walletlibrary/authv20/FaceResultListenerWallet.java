/*
 * Result callback; onFail returns true to suppress the default failure toast.
 */
package renvevex.ccb.llbt.walletlibrary.authv20;

public interface FaceResultListenerWallet {
    void onSuccess(String code, String msg);

    boolean onFail(String code, String msg);
}
