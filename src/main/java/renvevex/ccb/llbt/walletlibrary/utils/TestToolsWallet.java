/*
 * Holds one runtime debug flag for the library, plus a helper that puts an action behind a
 * confirmation dialog. When the flag is off, switchingNetwork runs its listener at once. When it
 * is on, switchingNetwork shows a CcbPaySdkDialogWallet and runs the listener only after the user
 * presses the confirm button.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import android.content.Context;

/**
 * Desc: 开发测试相应工具类
 */

public class TestToolsWallet {

    private static TestToolsWallet testToolsWallet;
    /**
     * Off by default. Logging in RenveVexSdkLogWallet and the dialog in switchingNetwork both
     * depend on this flag.
     */
    private boolean isDebuggable = false;

    public static TestToolsWallet getInstance() {
        if (testToolsWallet == null) {
            synchronized (TestToolsWallet.class) {
                if (testToolsWallet == null) {
                    testToolsWallet = new TestToolsWallet();
                }
            }
        }
        return testToolsWallet;
    }

    public boolean isDebuggable() {
        return isDebuggable;
    }

    public void setDebuggable(boolean debuggable) {
        isDebuggable = debuggable;
    }

    /**
     * 切换网络
     *
     * @param context
     * @param title
     * @param msg
     */
    public void switchingNetwork(final Context context, String title, String msg, final OnListener onListener) {
        // With debugging off, the listener is called synchronously with 0 and null, before
        // switchingNetwork returns.
        if (!isDebuggable) {
            onListener.ok(0, null);
            return;
        }

        final CcbPaySdkDialogWallet myDialog = new CcbPaySdkDialogWallet(context);
        myDialog.setTitle(title);
        myDialog.setMessage(msg, "");
        myDialog.setYesOnclickListener("确定", new CcbPaySdkDialogWallet.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Only the confirm button calls ok, and the listener runs before the dialog is
                // dismissed.
                onListener.ok(0, null);
                myDialog.dismiss();
            }

        });
        myDialog.show();

    }

    /**
     * Callback for switchingNetwork; the calls shown pass 0 and null.
     */
    public interface OnListener {
        void ok(int type, Object data);
    }

}
