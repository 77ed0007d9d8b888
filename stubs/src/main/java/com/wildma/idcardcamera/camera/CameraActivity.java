// Stand-in for IDCardCamera's camera screen (com.wildma.idcardcamera): there is no camera here, so
// it "takes" a placeholder picture (a blank grey card-sized JPEG in the cache folder) and answers
// at once: 17 for the front side, 16 for the back, with the picture's path.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, 1);
        File file = new File(getCacheDir(), "idcard_" + type + ".jpg");
        Bitmap picture = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
            setResult(type == 2 ? 16 : 17, new Intent().putExtra(IDCardCamera.IMAGE_PATH, file.getAbsolutePath()));
        } catch (IOException e) {
            Log.e("CameraActivity", "placeholder picture", e);
        }
        finish();
    }
}
