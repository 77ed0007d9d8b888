/*
 * Starts and finishes activities using the list in Utils.ACTIVITIES, which is read here but never
 * changed. The finishing loops iterate over copies, so the list may change during a loop without
 * breaking iteration. getTopActivity treats the last entry as the top.
 */
package zity.net.basecommonmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 工具，依赖 Utils.init 记录的页面栈。
 */
public class ActivityUtils {

    public static void startActivity(Activity activity, Class<? extends Activity> clz) {
        activity.startActivity(new Intent(activity, clz));
    }

    /**
     * 非页面代码也可调用：有栈顶页面时用它启动，否则用 Application 并加 NEW_TASK。
     */
    public static void startActivity(Intent intent) {
        Context context = getTopActivity();
        if (context == null) {
            context = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Activity getTopActivity() {
        // Walks from the newest entry and skips finishing activities. It returns null when every
        // activity is finishing or the list is empty.
        for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = Utils.ACTIVITIES.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void finishActivity(Class<?> clz) {
        finishActivity(clz, false);
    }

    /**
     * 结束该类的所有页面；isLoadAnim 为 false 时不播放退出动画。
     */
    public static void finishActivity(Class<?> clz, boolean isLoadAnim) {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            // Compares exact classes, so subclasses of clz are left running.
            if (activity.getClass().equals(clz)) {
                finish(activity, isLoadAnim);
            }
        }
    }

    public static void finishAllActivities() {
        List<Activity> list = new ArrayList<>(Utils.ACTIVITIES);
        // Finishes from the newest entry to the oldest.
        for (int i = list.size() - 1; i >= 0; i--) {
            finish(list.get(i), false);
        }
    }

    public static void appExit() {
        finishAllActivities();
        // Kills the process right after the finish calls, without waiting for the activities to
        // close.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static void finish(Activity activity, boolean isLoadAnim) {
        activity.finish();
        if (!isLoadAnim) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
