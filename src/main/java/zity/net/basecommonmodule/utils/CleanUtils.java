/*
 * Empties the internal cache, the external cache or a given directory, deleting each child through
 * FileUtils.deleteDir while keeping the directory itself. A null directory gives false.
 */
package zity.net.basecommonmodule.utils;

import android.os.Environment;

import java.io.File;

/**
 * 清除缓存：删除目录里的内容，保留目录本身。
 */
public class CleanUtils {

    public static boolean cleanInternalCache() {
        return deleteFilesInDir(Utils.getApp().getCacheDir());
    }

    public static boolean cleanExternalCache() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && deleteFilesInDir(Utils.getApp().getExternalCacheDir());
    }

    public static boolean cleanCustomDir(String dirPath) {
        return deleteFilesInDir(FileUtils.getFileByPath(dirPath));
    }

    private static boolean deleteFilesInDir(File dir) {
        if (dir == null) {
            return false;
        }
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                // &= keeps deleting after a failure, and ok stays false. A directory that cannot
                // be listed returns true, because nothing was attempted.
                ok &= FileUtils.deleteDir(f);
            }
        }
        return ok;
    }
}
