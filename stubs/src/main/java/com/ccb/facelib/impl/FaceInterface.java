// Stand-in for the CCB face library (com.ccb.facelib): the face check the wallet drives.
package com.ccb.facelib.impl;

import android.app.Activity;

import com.ccb.facelib.bean.ParamsBean;
import com.tendyron.liveness.impl.OnCompareResultListener;

public interface FaceInterface {
    void setEsafeKey(String esafeKey);

    void setLivDeteExepInfoClet(boolean collect);

    void setLivingDetectFailReg(boolean register);

    void setmURL(String url);

    void setParams(ParamsBean params);

    /** The liveness actions to ask for, count of them. */
    int[] getSequences(int count);

    void startDetect(Activity activity, int detectSequence, boolean useTimes, int[] sequences, OnCompareResultListener listener);
}
