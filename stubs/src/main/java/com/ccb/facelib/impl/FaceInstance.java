// Stand-in for the CCB face library (com.ccb.facelib) with Tendyron liveness: there is no camera
// or bank face service here, so every check answers "not completed" (the user cancelled) unless a
// test sets resultCode/resultMessage first, e.g. "000000" and
// {"Comm_Auth_Fields":"…","SYS_EVT_TRACE_ID":"…"} for a match.
package com.ccb.facelib.impl;

import android.app.Activity;

import com.ccb.facelib.bean.ParamsBean;
import com.tendyron.liveness.impl.OnCompareResultListener;

public class FaceInstance implements FaceInterface {
    public static String resultCode = "liveError|1100";
    public static String resultMessage = "取消认证";
    private static final FaceInstance INSTANCE = new FaceInstance();

    public static FaceInterface getInstance() {
        return INSTANCE;
    }

    @Override
    public void setEsafeKey(String esafeKey) {
    }

    @Override
    public void setLivDeteExepInfoClet(boolean collect) {
    }

    @Override
    public void setLivingDetectFailReg(boolean register) {
    }

    @Override
    public void setmURL(String url) {
    }

    @Override
    public void setParams(ParamsBean params) {
    }

    @Override
    public int[] getSequences(int count) {
        int[] sequences = new int[count];
        for (int i = 0; i < count; i++) {
            sequences[i] = i;
        }
        return sequences;
    }

    @Override
    public void startDetect(Activity activity, int detectSequence, boolean useTimes, int[] sequences, OnCompareResultListener listener) {
        // The listener is called at once, on the caller's thread and before startDetect returns,
        // while the library answers only after its camera screen ends.
        listener.onCompareResult(resultCode, resultMessage);
    }
}
