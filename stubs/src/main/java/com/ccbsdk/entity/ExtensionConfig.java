// Stand-in for the CCB SDK (com.ccbsdk.entity): settings of the SDK's face check.
package com.ccbsdk.entity;

import android.app.Application;

public class ExtensionConfig {
    private Application application;
    private String faceSDK_appSecretS;
    private String faceSDK_safeConsoleAddr;
    private String faceSDK_chnlId;
    private String faceSDK_chnlTxnCd;
    private boolean faceSDK_isDeteExepInfo;
    private boolean faceSDK_isDetectFailReg;

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setFaceSDK_appSecretS(String appSecretS) {
        faceSDK_appSecretS = appSecretS;
    }

    public void setFaceSDK_safeConsoleAddr(String safeConsoleAddr) {
        faceSDK_safeConsoleAddr = safeConsoleAddr;
    }

    public void setFaceSDK_chnlId(String chnlId) {
        faceSDK_chnlId = chnlId;
    }

    public void setFaceSDK_chnlTxnCd(String chnlTxnCd) {
        faceSDK_chnlTxnCd = chnlTxnCd;
    }

    public void setFaceSDK_isDeteExepInfo(boolean isDeteExepInfo) {
        faceSDK_isDeteExepInfo = isDeteExepInfo;
    }

    public void setFaceSDK_isDetectFailReg(boolean isDetectFailReg) {
        faceSDK_isDetectFailReg = isDetectFailReg;
    }
}
