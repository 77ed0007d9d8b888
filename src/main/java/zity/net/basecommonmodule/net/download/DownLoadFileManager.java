package zity.net.basecommonmodule.net.download;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.LogUtils;

/**
 * filename：DownLoadFileManager
 *      说明：负责下载提供保存路径
 */
public class DownLoadFileManager {

    /**
     * Registers for progress events before subscribing to the download. Only the download's
     * Disposable is returned. The progress registration is released only in writeCaches after a
     * complete write.
     */
    public static Disposable create(String url,
                                    Observable<Response<ResponseBody>> pObservable,
                                    IDownLoadStatusListener pIDownLoadStatusListener) {
        // Progress is read / totalCount in float, e.g. 512 of 2048 bytes gives 0.25. A totalCount
        // of 0 gives NaN or Infinity.
        final Disposable disposable = RxBus4.get()
                .register(DownLoadProgressEvent.class, pDownLoadProgressEvent
                        -> pIDownLoadStatusListener.progress(
                        (float) pDownLoadProgressEvent.read / pDownLoadProgressEvent.totalCount));

        return pObservable
                //请求的线程是在subscribeOn()指定的io线程上
                .subscribeOn(Schedulers.io())
                // Left on that io thread, the body, which a @Streaming service reads from the
                // network, is written to the file there; the listener hears the result on the main
                // thread.
                //subscribe()方法会以订阅处理的线程来回调
                .subscribe(pResponseBodyResponse -> {
                    LogUtils.d("获得ResponseBody");
                    String fileName;
                    // The name is the filename in Content-Disposition, without its quotes, or else
                    // the text after the last '/' in the URL. For example, "a/b/report.pdf" gives
                    // "report.pdf".
                    String disposition = pResponseBodyResponse.raw().header("Content-Disposition");
                    if (TextUtils.isEmpty(disposition)) {
                        fileName = url.substring(url.lastIndexOf("/") + 1);
                    } else {
                        fileName = disposition.replaceFirst(".*filename=\"?([^\";]*)\"?.*", "$1");
                    }
                    writeCaches(pResponseBodyResponse.body(), fileName, pIDownLoadStatusListener, disposable);
                }, pThrowable -> {
                    String msg = pThrowable.getMessage();
                    LogUtils.d(msg);
                    AndroidSchedulers.mainThread().scheduleDirect(() -> pIDownLoadStatusListener.failed(msg));
                });
    }

    /**
     * Streams the body into FILE_PATH_TEMP/fileName. Reports success with the path, or failed with
     * the exception message, which may be null, on the main thread. Both streams are closed in
     * every case.
     */
    public static void writeCaches(ResponseBody responseBody,
                                   String fileName,
                                   IDownLoadStatusListener pIDownLoadStatusListener,
                                   final Disposable pRegister) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len;
        FileOutputStream fos = null;
        try {
            String filePath = Constants.FILE_PATH_TEMP + File.separator + fileName;
            File file = new File(filePath);
            // Rejects names that resolve outside the temp directory, such as "../x".
            if (!isInside(new File(Constants.FILE_PATH_TEMP + File.separator), file)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            // A failed mkdirs is not checked here. It shows up as FileNotFoundException when the
            // file is opened.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            is = responseBody.byteStream();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // Reached only after the whole body is written. After a failure, the progress
            // registration stays active.
            // Released on the main thread, after the progress events already posted there.
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                pRegister.dispose();
                pIDownLoadStatusListener.success(filePath);
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            AndroidSchedulers.mainThread().scheduleDirect(() -> pIDownLoadStatusListener.failed(e.getMessage()));
        } catch (IOException e) {
            e.printStackTrace();
            AndroidSchedulers.mainThread().scheduleDirect(() -> pIDownLoadStatusListener.failed(e.getMessage()));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks. The added trailing separator stops a sibling such
     * as "temp2" from matching "temp".
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }
}
