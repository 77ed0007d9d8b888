/*
 * Re-encodes an image file as JPEG at a chosen quality, decoding the whole bitmap into memory
 * first.
 */
package zity.net.basecommonmodule.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具。
 */
public class BitmapUtils {

    /**
     * 按 quality（0~100）重新压缩为 JPEG，以原文件名存入 destDir（同目录即覆盖原图）。
     */
    public static void compressImage(String srcPath, String destDir, int quality) {
        Bitmap bitmap = srcPath == null ? null : BitmapFactory.decodeFile(srcPath);
        // Does nothing when the path is null, the file cannot be decoded, or destDir cannot be
        // created.
        if (bitmap == null || !FileUtils.createOrExistsDir(destDir)) {
            return;
        }
        File dest = new File(destDir, new File(srcPath).getName());
        try (OutputStream os = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        } catch (IOException e) {
            LogUtils.d("compressImage", e.getMessage());
        } finally {
            // Recycled in finally, so the decoded pixels are released even when writing fails.
            bitmap.recycle();
        }
    }
}
