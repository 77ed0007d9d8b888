/*
 * Shows plain toasts from any thread by running the work on the main looper. The last toast is
 * kept in sToast, so each new one cancels the previous one instead of queuing behind it.
 */
package zity.net.basecommonmodule.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司工具，任意线程可调用（切回主线程显示），新吐司替换旧吐司。
 */
public class ToastUtils {

    /**
     * Read and written only inside the runnable, which always runs on the main thread, so no
     * locking is needed.
     */
    private static Toast sToast;

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        Runnable r = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            // A null text is shown as the word null.
            sToast = Toast.makeText(Utils.getApp(), text == null ? "null" : text, duration);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
