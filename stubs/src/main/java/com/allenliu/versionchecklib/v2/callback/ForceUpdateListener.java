// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.v2.callback.ForceUpdateListener): the
// user declined an update that is mandatory.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {

    void onShouldForceUpdate();
}
