// Stand-in for the CCB secure keyboard's JavaScript object (com.ccb.js): the bank's keyboard is not
// here, so the object offers the page nothing and never opens a keyboard.
package com.ccb.js;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ccb.keyboard.SafeInterface;

public class CcbAndroidJsInterface {

    public CcbAndroidJsInterface(Activity activity, String appKey, LinearLayout keyboardRoot, WebView webView,
                                 SafeInterface.OpenAndCloseKeyboard listener) {
    }
}
