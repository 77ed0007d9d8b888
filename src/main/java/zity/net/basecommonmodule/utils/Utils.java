/*
 * Holds the Application for the shared utilities. It also keeps ACTIVITIES, a list of live
 * activities with the most recently created or resumed one last, maintained by lifecycle callbacks
 * registered in init. init must run before any getApp call. Calling init again with the same
 * Application does nothing, so the callbacks are never registered twice for it.
 */
package zity.net.basecommonmodule.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * 公共工具初始化：保存 Application，并记录存活的 Activity（栈顶在末尾）供 ActivityUtils 使用。
 */
public class Utils {

    private static Application sApp;
    /**
     * Updated from lifecycle callbacks, which run on the main thread; the list itself has no
     * locking.
     */
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    public static void init(Application app) {
        if (sApp == app) {
            return;
        }
        // 新的 Application（例如进程重建）时重新开始记录
        sApp = app;
        ACTIVITIES.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.addLast(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 回到前台的页面移到栈顶
                ACTIVITIES.remove(activity);
                // Example: creating A and then B gives [A, B], returning to A gives [B, A], and
                // destroying B leaves [A].
                ACTIVITIES.addLast(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    public static Application getApp() {
        if (sApp == null) {
            // Fails at once when init has not run, rather than letting null reach system calls.
            throw new NullPointerException("u should init first");
        }
        return sApp;
    }
}
