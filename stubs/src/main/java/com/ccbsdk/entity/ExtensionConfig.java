// Stand-in for the CCB SDK (com.ccbsdk.entity): settings of the SDK's face check
// (accepted and ignored).
package com.ccbsdk.entity;

import android.app.Application;

public class ExtensionConfig {
    public void setApplication(Application application) {
    }

    public void setFaceSDK_appSecretS(String appSecretS) {
    }

    public void setFaceSDK_safeConsoleAddr(String safeConsoleAddr) {
    }

    public void setFaceSDK_chnlId(String chnlId) {
    }

    public void setFaceSDK_chnlTxnCd(String chnlTxnCd) {
    }

    public void setFaceSDK_isDeteExepInfo(boolean isDeteExepInfo) {
    }

    public void setFaceSDK_isDetectFailReg(boolean isDetectFailReg) {
    }
}
