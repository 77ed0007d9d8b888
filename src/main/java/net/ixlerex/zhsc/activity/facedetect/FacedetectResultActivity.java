/*
 * Ends the liveness check with a result. The SDK's own completion handling runs first, and only an
 * OK status then sets RESULT_OK with the frame and closes the screen; every other status leaves
 * this activity open.
 */
package net.ixlerex.zhsc.activity.facedetect;

import android.content.Intent;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

import java.util.HashMap;

/**
 * Runs the SDK's liveness check with the config MainActivity set, and on success returns the best
 * frame as a Base64 JPEG in the "face" extra. Any other outcome leaves the SDK screen to the user,
 * and backing out gives RESULT_CANCELED.
 */
public class FacedetectResultActivity extends FaceLivenessActivity {

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK) {
            // If the map has no "bestImage0" entry, the "face" extra is null and the caller still
            // receives RESULT_OK.
            setResult(RESULT_OK, new Intent().putExtra("face", base64ImageMap.get("bestImage0")));
            finish();
        }
    }
}
