/*
 * Registers image and video files with the MediaStore. Both insert methods share fileValues for
 * the name, path, size and modified time, then add type-specific columns and a MIME type from
 * mimeSubtype. They insert through one helper that logs failures and swallows them. notifyScanDcim
 * is a separate path that uses a broadcast instead.
 */
package zity.net.basecommonmodule.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 把下载的图片、视频登记到系统相册。
 */
public class AlbumUtils {

    public static void insertImageToMediaStore(Context context, String filePath, long createTime) {
        ContentValues values = fileValues(filePath, createTime);
        // DATE_TAKEN keeps createTime in milliseconds as given, unlike DATE_MODIFIED.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, createTime);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/" + mimeSubtype(filePath, "jpeg"));
        insert(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void insertVideoMediaStore(Context context, String filePath, long createTime, int duration) {
        ContentValues values = fileValues(filePath, createTime);
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, createTime);
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/" + mimeSubtype(filePath, "mp4"));
        insert(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 通知媒体扫描该文件。
     */
    public static void notifyScanDcim(Context context, String filePath) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }

    private static ContentValues fileValues(String filePath, long createTime) {
        File file = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // createTime is in milliseconds and DATE_MODIFIED is in seconds, so 1500000 becomes 1500.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createTime / 1000);
        values.put(MediaStore.MediaColumns.DATA, filePath);
        // length() is 0 for a missing file, so SIZE becomes 0 rather than failing.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    private static String mimeSubtype(String filePath, String def) {
        String ext = FileUtils.getFileExtension(new File(filePath)).toLowerCase();
        // Maps the lower-cased extension: "" falls back to def, "jpg" becomes "jpeg", "3gp"
        // becomes "3gpp", and anything else passes through, so "PNG" gives "png".
        return ext.isEmpty() ? def : "jpg".equals(ext) ? "jpeg" : "3gp".equals(ext) ? "3gpp" : ext;
    }

    private static void insert(Context context, Uri uri, ContentValues values) {
        try {
            context.getContentResolver().insert(uri, values);
        } catch (Exception e) {
            // 新系统不允许写 DATA 列等情况：交给 notifyScanDcim 的媒体扫描
            LogUtils.d("AlbumUtils", e.getMessage());
        }
    }
}
