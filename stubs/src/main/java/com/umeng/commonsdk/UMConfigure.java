// Stand-in for Umeng's common SDK (com.umeng.commonsdk): no analytics service is here, so starting
// it does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Does nothing here; Umeng's init starts the SDK and reads the app key and channel from the
     * manifest.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
