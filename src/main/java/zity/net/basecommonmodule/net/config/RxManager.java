/*
 * Hands out Retrofit service proxies and keeps one Retrofit per service simple name in a
 * singleton's map. Names containing "DownLoad" are built by DownLoadRetrofitFactory. All other
 * names get an API Retrofit bound to the current Constants.BASE_URL, with 30-second timeouts and
 * an interceptor that turns an error reply's user_msg into an ApiException. The base URL is read
 * only when a Retrofit is built, so code that changes it must call clearCache for later getService
 * calls to use the new value.
 */
package zity.net.basecommonmodule.net.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseResponse;
import zity.net.basecommonmodule.net.download.DownLoadRetrofitFactory;
import zity.net.basecommonmodule.net.exception.ApiException;

public class RxManager {
    /**
     * Keyed by the service class's simple name; entries stay until clearCache empties the map.
     */
    private Map<String, Retrofit> mRetrofitMap = new HashMap<>();

    public static void clearCache() {
        // Although static, this empties the singleton's map; each name is rebuilt lazily on its
        // next getService call.
        RxManager.getInstance().mRetrofitMap.clear();
    }

    /**
     * Synchronized so that concurrent first requests for one name build and store only a single
     * Retrofit.
     */
    private synchronized Retrofit getRetrofit(String serviceName) {
        Retrofit retrofit = mRetrofitMap.get(serviceName);
        if (retrofit == null) {
            IRetrofitFactory retrofitFactory;
            // Service names containing "DownLoad" get the download client, all others the API one.
            if (serviceName.contains("DownLoad")) {
                //下载
                retrofitFactory = new DownLoadRetrofitFactory();
            } else {
                //接口
                retrofitFactory = RxManager::createApiRetrofit;
            }
            retrofit = retrofitFactory.createRetrofit(serviceName);
            mRetrofitMap.put(serviceName, retrofit);
        }
        return retrofit;
    }

    /**
     * Gson replies on Constants.BASE_URL as it is now. A reply with an error status whose JSON body
     * carries user_msg fails with an ApiException holding that message.
     */
    private static Retrofit createApiRetrofit(String serviceName) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The request proceeds first; only the finished response is inspected.
                    Response response = chain.proceed(chain.request());
                    if (!response.isSuccessful()) {
                        String msg = null;
                        try {
                            // peekBody copies up to 4096 bytes without consuming the body, so
                            // Retrofit can still read it. A body cut at that limit is not complete
                            // JSON and throws JsonSyntaxException, a JsonParseException caught
                            // below. An empty body yields null.
                            BaseResponse body = new Gson().fromJson(response.peekBody(4096).string(), BaseResponse.class);
                            msg = body == null ? null : body.getUser_msg();
                        } catch (JsonParseException ignored) {
                            // Not a JSON reply: Retrofit reports the status instead.
                        }
                        // Only a non-empty message replaces the response; other error replies pass
                        // through for Retrofit to report by status.
                        if (!TextUtils.isEmpty(msg)) {
                            // The response is dropped in favour of the exception, so it is closed
                            // to release its connection.
                            response.close();
                            throw new ApiException(msg);
                        }
                    }
                    return response;
                })
                .build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T getService(Class<T> service) {
        // For example, getService(FooApi.class) uses the key "FooApi" and builds an API Retrofit
        // on the first call, then reuses it.
        return RxManager.getInstance().getRetrofit(service.getSimpleName()).create(service);
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization is thread-safe.
     */
    private static class InnerRxManager {
        private static final RxManager S_REQUEST_MANAGER = new RxManager();
    }

    public static RxManager getInstance() {
        return InnerRxManager.S_REQUEST_MANAGER;
    }
}
