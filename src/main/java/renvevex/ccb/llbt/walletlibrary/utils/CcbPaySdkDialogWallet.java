/*
 * Builds a dialog in code: a vertical column of title, message and second-line text views, then a
 * right-aligned button bar holding the yes button. Each text view starts hidden and shows only
 * once given non-empty text. The yes button just forwards clicks to the listener set with
 * setYesOnclickListener, so closing the dialog is up to that listener.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框: a title, a message with an optional second line, and a 确定-style button on the
 * right (android.R.id.button1). Its views are built here, so the setters work before and after
 * show().
 */
public class CcbPaySdkDialogWallet extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView message2View;
    private final Button yesButton;
    /**
     * Package-visible so CcbPaySdkDialog2Wallet can add its own button to it.
     */
    final LinearLayout buttonBar;
    private onYesOnclickListener yesOnclickListener;

    public CcbPaySdkDialogWallet(Context context) {
        super(context);
        // Must come before setContentView, since a window feature can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = addText(root, android.R.id.title, 18);
        messageView = addText(root, android.R.id.message, 16);
        message2View = addText(root, android.R.id.text2, 14);
        buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END);
        root.addView(buttonBar);
        yesButton = new Button(context);
        yesButton.setId(android.R.id.button1);
        yesButton.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        buttonBar.addView(yesButton);
        setContentView(root);
    }

    private static TextView addText(LinearLayout root, int id, int sizeSp) {
        TextView textView = new TextView(root.getContext());
        textView.setId(id);
        textView.setTextSize(sizeSp);
        textView.setVisibility(View.GONE);
        root.addView(textView);
        return textView;
    }

    private static void setText(TextView textView, String text) {
        textView.setText(text);
        // Null or empty text hides the view, so a missing line takes no space.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        setText(titleView, title);
    }

    /**
     * @param message  the message
     * @param message2 a second, smaller line; empty for none
     */
    public void setMessage(String message, String message2) {
        setText(messageView, message);
        setText(message2View, message2);
    }

    /**
     * Only sets the text and the listener; with a null listener a click does nothing.
     */
    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        yesButton.setText(text);
        yesOnclickListener = listener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }
}
