// Stand-in for the CCB SDK (com.ccbsdk.api): the bank is not here. Developer verification answers
// failed (on the main thread, as an answer from the bank would come) unless a test sets
// developerVerified; the bank's H5 pages do not exist, so nothing opens.
package com.ccbsdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccbsdk.entity.ExtensionConfig;

import java.util.HashMap;
import java.util.Map;

public class CCBSDK {
    public static boolean developerVerified;
    private static final CCBSDK INSTANCE = new CCBSDK();

    public static CCBSDK instance() {
        return INSTANCE;
    }

    public static void setSignRequestHTTPHeader(HashMap<String, String> header) {
    }

    public static void configureExtendFuncParam(ExtensionConfig config) {
    }

    public void initSDK(Activity activity, String appKey, String bPublicUrl, String bPublicKey,
                        String sPublicUrl, String sPublicKey, SDKInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (developerVerified) {
                listener.onSuccess("{}");
            } else {
                listener.onFailed("{\"Head\":{\"Sys_Evt_Trace_Id\":\"\",\"Txn_Rsp_Cd_Dsc\":\"-1\","
                        + "\"Txn_Rsp_Inf\":\"无法连接银行，开发者验证未完成\"}}");
            }
        });
    }

    public void intoCustomizedH5Activity(Activity activity, String productId, String sceneId, Map params, String customActivityPackage) {
    }

    public void intoH5Activity(Activity activity, String productId, String sceneId, Map params, String closeBtnColor) {
    }
}
