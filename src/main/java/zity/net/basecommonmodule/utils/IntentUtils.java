/*
 * Builds a view intent that opens an APK file as the package-archive type, picking a content Uri
 * or a file Uri by platform level.
 */
package zity.net.basecommonmodule.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 意图工具。
 */
public class IntentUtils {

    /** 清单中 FileProvider（MyFileProvider）的 authority，与应用里拍照、选图所用一致 */
    private static final String AUTHORITY = "net.ixlerex.hj.sz";

    /**
     * 安装 APK 的意图；7.0 及以上通过 FileProvider 授权读取。
     */
    public static Intent getInstallAppIntent(String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(Utils.getApp(), AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        return intent.setDataAndType(uri, "application/vnd.android.package-archive");
    }
}
