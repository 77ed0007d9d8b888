/*
 * Runs in OkHttp's interceptor chain. It lets the rest of the chain produce the response, logs the
 * status message, then returns a copy of that response whose body is a DownLoadResponseBody given
 * the listener.
 */
package zity.net.basecommonmodule.net.intercepte;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import zity.net.basecommonmodule.net.download.DownLoadResponseBody;
import zity.net.basecommonmodule.net.listener.DownLoadProgressListener;
import zity.net.basecommonmodule.utils.LogUtils;

/**
 * Wraps the response body so that download progress is reported to the listener.
 */
public class DownLoadInterceptor implements Interceptor {
    private DownLoadProgressListener loadProgressListener;

    public DownLoadInterceptor(DownLoadProgressListener loadProgressListener) {
        this.loadProgressListener = loadProgressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The chain must run first so that there is a response body to wrap.
        Response originalResponse = chain.proceed(chain.request());
        LogUtils.d("intercept" + originalResponse.message());

        // Only the body is swapped; the status and headers are copied unchanged by newBuilder.
        return originalResponse.newBuilder()
                .body(new DownLoadResponseBody(originalResponse.body(), loadProgressListener))
                .build();
    }
}
