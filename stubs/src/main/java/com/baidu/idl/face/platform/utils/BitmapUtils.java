// Stand-in for the Baidu face SDK's BitmapUtils: writes a taken picture's bytes to dir/fileName.
package com.baidu.idl.face.platform.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static void saveTakePictureImage(byte[] data, String dir, String fileName) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(data);
        } catch (IOException e) {
            Log.e("BitmapUtils", "saveTakePictureImage", e);
        }
    }
}
