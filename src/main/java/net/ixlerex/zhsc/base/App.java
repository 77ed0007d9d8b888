/*
 * Gives the base module its application, flavour and server address before starting it, then reads
 * the stored consent flag to decide on analytics. SPUtils is read only after the base module has
 * been started with the application.
 */
package net.ixlerex.zhsc.base;

import android.app.Application;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.BuildConfig;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.app.BaseAppLogic;
import zity.net.basecommonmodule.app.BaseCommonApp;
import zity.net.basecommonmodule.utils.SPUtils;

/**
 * Starts the base module with this build's flavour and server address. The analytics SDK starts
 * only once the user has agreed to the privacy policy: here on later starts, or from
 * WelcomeActivity at the moment of agreeing.
 */
public class App extends Application {

    /**
     * Face-liveness actions, filled by MainActivity before the face config is set.
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    public static boolean isLivenessRandom = false;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseAppLogic.setmApplication(this);
        BaseAppLogic.setFlavorName(BuildConfig.FLAVOR);
        Constants.BASE_URL = BuildConfig.BaseURL;
        new BaseCommonApp().onCreate();
        if (SPUtils.getInstance().getBoolean("policyIsAgree")) {
            initSdk();
        }
    }

    /**
     * 同意隐私政策后初始化第三方SDK (the app key and channel come from the manifest meta-data).
     */
    public static void initSdk() {
        // The method is static so it can run without the App instance. It takes the application
        // stored in onCreate, so it works only after onCreate has run, and each call runs
        // UMConfigure.init again.
        UMConfigure.init(BaseAppLogic.getmApplication(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
