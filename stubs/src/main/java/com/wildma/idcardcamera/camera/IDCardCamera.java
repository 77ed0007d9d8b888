// Stand-in for IDCardCamera (com.wildma.idcardcamera): openCamera starts CameraActivity for a
// result, with the side as request code (1 front, 2 back). The answer is result code 17 with the
// front picture's path or 16 with the back picture's path.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {
    static final String TAKE_TYPE = "take_type";
    static final String IMAGE_PATH = "image_path";
    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openCamera(int type) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra(TAKE_TYPE, type), type);
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }

    public static String getBackImagePath(Intent data) {
        return getImagePath(data);
    }
}
