/*
 * Adds a no button to the base dialog's button bar and sends its clicks to an optional listener;
 * the button's text and listener are set after construction.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import android.content.Context;
import android.widget.Button;

/**
 * 确认对话框: a message with a no button (android.R.id.button2) left of the yes button.
 */
public class CcbPaySdkDialog2Wallet extends CcbPaySdkDialogWallet {
    private final Button noButton;
    private onNoOnclickListener noOnclickListener;

    public CcbPaySdkDialog2Wallet(Context context) {
        super(context);
        noButton = new Button(context);
        noButton.setId(android.R.id.button2);
        noButton.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
        // Index 0 places it before the yes button, which the base constructor has already added.
        buttonBar.addView(noButton, 0);
    }

    public void setMessage(String message) {
        // Passing null for the second line hides it.
        setMessage(message, null);
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        noButton.setText(text);
        noOnclickListener = listener;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
