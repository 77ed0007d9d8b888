// Stand-in for the CCB SDK (com.ccbsdk.api): how the SDK answers its caller.
package com.ccbsdk.api;

import java.util.Map;

public interface SDKInitListener {
    /** Developer verification passed. */
    void onSuccess(String result);

    /** Developer verification failed: {"Head":{"Sys_Evt_Trace_Id","Txn_Rsp_Inf","Txn_Rsp_Cd_Dsc"}}. */
    void onFailed(String result);

    /** The bank's H5 page asks the app for eventId; the app answers through listener. */
    void invokeOtherSDKWithHandle(String eventId, String params, ResponseThirdSDKListener listener);

    void invokeOtherSDKWithHandle(String eventId, String params, String string, Map map);

    /** The bank's H5 page's final result. */
    void onReceiveH5Result(String result);
}
