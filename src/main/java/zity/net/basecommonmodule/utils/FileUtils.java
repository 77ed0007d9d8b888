/*
 * Collects file helpers: building a File from a path, creating directories, recursive sizing and
 * deletion, reading and formatting extensions and sizes, external-storage checks, and turning
 * picker Uris into paths. Null or empty inputs give null, false, 0 or "" rather than throwing.
 * getPath picks a lookup by the kind of Uri and sends content queries through getDataColumn.
 */
package zity.net.basecommonmodule.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * 文件工具。
 */
public class FileUtils {

    public static File getFileByPath(String filePath) {
        // Both empty and null paths give null, which the helpers that call this treat as failure.
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean createOrExistsDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        // An existing plain file at the path returns false and is left untouched.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 目录总大小（字节），不是目录时为 0。
     */
    public static long getDirLength(File dir) {
        File[] files = dir != null && dir.isDirectory() ? dir.listFiles() : null;
        long len = 0;
        if (files != null) {
            for (File f : files) {
                // Recurses into subdirectories; one that cannot be listed counts as 0, because
                // listFiles returns null.
                len += f.isDirectory() ? getDirLength(f) : f.length();
            }
        }
        return len;
    }

    /**
     * 扩展名（不含点），例如 "mp4"；没有时为 ""。
     */
    public static String getFileExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Uses the last dot, so "a.tar.gz" gives "gz". A trailing dot gives "", and ".nomedia"
        // gives "nomedia".
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    public static String byte2FitMemorySize(long byteNum) {
        if (byteNum < 1024) {
            return String.format(Locale.getDefault(), "%dB", byteNum);
        } else if (byteNum < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", byteNum / 1024d);
        } else if (byteNum < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", byteNum / 1048576d);
        }
        return String.format(Locale.getDefault(), "%.2fGB", byteNum / 1073741824d);
    }

    public static boolean isMountedSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD 卡可用空间（KB），未挂载时为 0。
     */
    public static long gainSDFreeSize() {
        if (!isMountedSDCard()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free blocks times block size gives bytes, then dividing by 1024 gives KB; 1000 blocks of
        // 4096 bytes gives 4000.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
    }

    /**
     * 删除目录及其内容；传入普通文件时删除该文件。
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Stops at the first child that cannot be deleted, leaving any later children in
                // place.
                if (!deleteDir(f)) {
                    return false;
                }
            }
        }
        return !dir.exists() || dir.delete();
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted; a directory is never deleted here and returns false.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * 选择器返回的 Uri 转为文件路径；Uri 为空或无法解析时返回 ""。
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            // The document id is split on ':'. split[0] holds the volume or media type, and
            // split[1] holds the relative path or the row id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && split.length > 1) {
                // For example, "primary:Download/a.pdf" becomes the external storage directory
                // plus "/Download/a.pdf".
                path = Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // Any media type other than video or audio falls back to the images table.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            path = getDataColumn(context, uri, null, null);
        }
        return path == null ? "" : path;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. A missing DATA column throws, and the exception is
                // caught, so the result is null.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            LogUtils.d("getPath", e.getMessage());
        }
        return null;
    }
}
