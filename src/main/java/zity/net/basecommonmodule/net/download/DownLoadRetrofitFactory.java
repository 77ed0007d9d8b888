/*
 * Builds the Retrofit instance used for downloads: an OkHttp client with 30-second timeouts,
 * header logging and a progress interceptor, with services returning Observables through the
 * RxJava 2 adapter. The interceptor's listener turns byte counts into DownLoadProgressEvent posts
 * on RxBus4, at most one every 500 ms. DownLoadFileManager turns those posts into progress
 * fractions for its status listener.
 */
package zity.net.basecommonmodule.net.download;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.net.config.IRetrofitFactory;
import zity.net.basecommonmodule.net.intercepte.DownLoadInterceptor;
import zity.net.basecommonmodule.net.listener.DownLoadProgressListener;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.LogUtils;

/**
 * filename：DownLoadRetrofitFactory
 */
public class DownLoadRetrofitFactory implements IRetrofitFactory {
    /**
     * Each timeout is counted in seconds, because TimeUnit.SECONDS is passed with it below.
     */
    private static final long READ_TIMEOUT = 30;
    private static final long CONNECT_TIMEOUT = 30;
    private static final long WRITE_TIMEOUT = 30;

    @Override
    public Retrofit createRetrofit(final String classSimpleName) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Headers only: logging the body would read all of it into memory ahead of the caller.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(loggingInterceptor)
                .addNetworkInterceptor(new DownLoadInterceptor(new DownLoadProgressListener() {
                    // Only one listener exists per built client, so every download through this
                    // Retrofit shares this timestamp. Starting at 0 makes the first update post at
                    // once.
                    private long mLastSendTime = 0;

                    @Override
                    public void update(final long read, final long count, boolean done) {
                        LogUtils.d("获得read=" + read + "count" + count);

                        // With a post at 0 ms, updates at 200 and 400 ms are skipped unless
                        // complete. The update at 600 ms posts and resets the clock.
                        if (System.currentTimeMillis() - mLastSendTime > 500) {
                            mLastSendTime = System.currentTimeMillis();
                            RxBus4.get().post(new DownLoadProgressEvent(count, read));
                        }else if(read == count){
                            Observable.just(read)
                                    .delaySubscription(500, TimeUnit.MILLISECONDS, Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong ->
                                            RxBus4.get().post(new DownLoadProgressEvent(count, read)));
                        }
                    }
                }));

        return new Retrofit.Builder()
                .client(httpClient.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Constants.BASE_URL)
                .build();
    }
}
