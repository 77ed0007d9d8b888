/*
 * Keeps one wallet listener in a single process-wide instance, so the wallet screen can find the
 * callback its caller gave to toWallet.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import renvevex.ccb.llbt.walletlibrary.WalletController;

/**
 * Holds the listener of the wallet page that is open, set by WalletController.toWallet.
 */
public class ListenerUtilWallet {
    private static final ListenerUtilWallet listenerUtilWallet = new ListenerUtilWallet();
    /**
     * Replaced on each toWallet call and may be null, so readers must check it before calling.
     */
    private WalletController.WalletResultListener listener;

    public static ListenerUtilWallet getInstance() {
        return listenerUtilWallet;
    }

    public WalletController.WalletResultListener getListener() {
        return listener;
    }

    public void setListener(WalletController.WalletResultListener listener) {
        this.listener = listener;
    }
}
