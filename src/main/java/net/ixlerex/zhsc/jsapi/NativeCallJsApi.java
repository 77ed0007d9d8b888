/*
 * Sends a location text from native code into the loaded web page by calling its "getLocation"
 * handler through the bridge web view, and ignores the value the page returns.
 */
package net.ixlerex.zhsc.jsapi;

import wendu.dsbridge.OnReturnValue;

import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

public class NativeCallJsApi {

    /**
     * native 调用 js 接口方法
     * 上传定位信息
     * @param position  定位信息的文本
     */
    public static void postPositionDetail(ModelExtendDWebView dWebView, String position){
        // js的方法
        dWebView.callHandler("getLocation", new Object[]{position}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
            }
        });
    }
}
