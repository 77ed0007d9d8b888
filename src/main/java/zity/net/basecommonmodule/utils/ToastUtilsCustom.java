/*
 * Shows centred toasts from any thread, restyling the default toast view with a rounded background
 * and white text before showing it. Unlike ToastUtils it keeps no reference, so toasts queue one
 * after another rather than replacing each other.
 */
package zity.net.basecommonmodule.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 居中显示、深色圆角底的吐司，任意线程可调用。
 */
public class ToastUtilsCustom {


    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        Runnable r = () -> {
            Toast toast = Toast.makeText(Utils.getApp(), text == null ? "null" : text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // getView can return null on newer Android versions for text toasts; in that case the
            // toast keeps its default look.
            View view = toast.getView();
            if (view != null) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.parseColor("#CC000000"));
                // The radius is 8dp converted to pixels with the system density.
                bg.setCornerRadius(SizeUtils.dp2px(8));
                view.setBackground(bg);
                // android.R.id.message is the text view inside the default toast layout. It is
                // still null-checked in case a layout lacks it.
                TextView message = view.findViewById(android.R.id.message);
                if (message != null) {
                    message.setTextColor(Color.WHITE);
                }
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
