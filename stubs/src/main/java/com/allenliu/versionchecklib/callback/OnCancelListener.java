// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.callback.OnCancelListener): the user
// declined the update.
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {

    void onCancel();
}
