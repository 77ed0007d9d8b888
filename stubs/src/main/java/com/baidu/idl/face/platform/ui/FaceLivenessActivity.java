// Stand-in for the Baidu face SDK's liveness screen (com.baidu.idl.face.platform.ui): there is no
// camera here. When the screen starts it reports once through onLivenessCompletion: a timeout (no
// face seen, the message stays on screen) unless a test set detectedFace, a Base64 JPEG that is
// then reported as FaceStatusEnum.OK under "bestImage0".
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    public static String detectedFace;
    private TextView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipsView = new TextView(this);
        tipsView.setGravity(Gravity.CENTER);
        setContentView(tipsView);
        HashMap<String, String> images = new HashMap<>();
        if (detectedFace != null) {
            images.put("bestImage0", detectedFace);
            onLivenessCompletion(FaceStatusEnum.OK, "活体检测成功", images);
        } else {
            onLivenessCompletion(FaceStatusEnum.Error_Timeout, "检测超时，未检测到人脸", images);
        }
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        tipsView.setText(message);
    }
}
