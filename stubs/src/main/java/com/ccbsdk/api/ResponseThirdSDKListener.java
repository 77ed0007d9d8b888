// Stand-in for the CCB SDK (com.ccbsdk.api): the app's answer to a request of the bank's H5 page.
package com.ccbsdk.api;

public interface ResponseThirdSDKListener {
    void onRespSDKWithHandle(String response);
}
