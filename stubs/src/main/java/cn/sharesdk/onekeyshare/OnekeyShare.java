// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): there is no share menu and no
// share service here. show() shares to the platform a test picked (platformName, Wechat unless
// set): it lets the customize callback fill the content, keeps it in lastShared for a test to
// read, and reports through the callback: onError (nothing can be sent from here) unless a test
// sets shareCompletes.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    public static String platformName = "Wechat";
    public static boolean shareCompletes;
    public static Platform.ShareParams lastShared;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /** Sharing never signs in through a platform's own app here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = new Platform(platformName);
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        lastShared = params;
        if (callback == null) {
            return;
        }
        // The outcome is reported right away on the caller's thread inside show(), while ShareSDK
        // reports later, once the share has actually finished.
        if (shareCompletes) {
            callback.onComplete(platform, ACTION_SHARE, new HashMap<>());
        } else {
            callback.onError(platform, ACTION_SHARE, new Throwable("没有可用的分享服务"));
        }
    }
}
