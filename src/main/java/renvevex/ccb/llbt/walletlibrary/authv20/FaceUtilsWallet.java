/*
 * Static helpers: a credential-number format check and a custom-layout toast.
 */
package renvevex.ccb.llbt.walletlibrary.authv20;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import renvevex.ccb.llbt.walletlibrary.R;

public class FaceUtilsWallet {
    public FaceUtilsWallet() {
    }

    /**
     * The whole string must be 17 digits followed by a digit or uppercase X. For example, 17
     * digits plus X passes, while a lowercase x or a 17-character string fails.
     */
    public static boolean matchID(String id) {
        String regEx = "^\\d{17}[0-9X]$";
        if (!id.matches(regEx)) {
            return false;
        }
        return true;
    }

    /**
     * Needs wallet_face_toast_layout to contain tv_toast; shows the toast briefly at the bottom,
     * 50 pixels up, built on the application context.
     */
    public static void showToast(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.wallet_face_toast_layout, null);
        TextView tv_toast = layout.findViewById(R.id.tv_toast);
        tv_toast.setText(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

}
