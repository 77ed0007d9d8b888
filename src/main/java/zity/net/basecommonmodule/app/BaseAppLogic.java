package zity.net.basecommonmodule.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Lifecycle hooks that mirror Application callbacks, plus process-wide static state that every
 * instance reads and writes.
 */
public class BaseAppLogic {

    /**
     * Null until setmApplication runs, and the getter does not check for that.
     */
    protected static Application mApplication;
    protected static String flavorName;
    protected static String BASE_URL;

    public static Application getmApplication() {
        return mApplication;
    }

    public static void setmApplication(Application mApplication) {
        BaseAppLogic.mApplication = mApplication;
    }

    public static String getFlavorName() {
        return flavorName;
    }

    /**
     * Must run before BaseCommonApp.isTestVersion, which dereferences this value.
     */
    public static void setFlavorName(String flavorName) {
        BaseAppLogic.flavorName = flavorName;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * Stored exactly as given, with no validation or normalisation.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }


    /**
     * Hook for the application's attachBaseContext; does nothing by default.
     *
     * @param base Typically an Application reference.
     */
    protected void attachBaseContext(Context base) {
    }

    /**
     * Hook for the application's onCreate; does nothing by default.
     * If you override this method, be sure to call super.onCreate().
     */
    public void onCreate() {
    }

    /**
     * Hook for the application's onTerminate; does nothing by default.
     */
    public void onTerminate() {
    }

    /**
     * Hook for the application's onConfigurationChanged; does nothing by default.
     *
     * @param newConfig The new device configuration.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Hook for the application's onLowMemory; does nothing by default.
     *
     * @see #onTrimMemory(int)
     */
    public void onLowMemory() {
    }

    /**
     * Hook for the application's onTrimMemory; does nothing by default.
     *
     * @param level The context of the trim, giving a hint of the amount of
     *              trimming the application may like to perform.
     */
    public void onTrimMemory(int level) {
    }
}
