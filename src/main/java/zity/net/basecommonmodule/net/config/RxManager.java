package zity.net.basecommonmodule.net.config;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

import zity.net.basecommonmodule.net.download.DownLoadRetrofitFactory;

/**
 * Singleton holding one Retrofit per service simple name.
 */
public class RxManager {
    private Map<String, Retrofit> sRetrofitMap = new HashMap<>();

    /**
     * Every service then builds a fresh Retrofit on its next request.
     */
    public static void clearCache() {
        RxManager.getInstance().sRetrofitMap.clear();
    }

    private Retrofit getRetrofit(String serviceName) {
        Retrofit retrofit = sRetrofitMap.get(serviceName);
        if (retrofit == null) {
            IRetrofitFactory retrofitFactory = null;
            // Only service names containing "DownLoad" are mapped to a factory.
            if (serviceName.contains("DownLoad")) {
                //下载
                retrofitFactory = new DownLoadRetrofitFactory();
            }
            retrofit = retrofitFactory.createRetrofit(serviceName);
            // Keyed by simple name, so services with equal simple names share one Retrofit.
            sRetrofitMap.put(serviceName, retrofit);
        }
        return retrofit;
    }

    public static <T> T getService(Class<T> service) {
        return RxManager.getInstance().getRetrofit(service.getSimpleName()).create(service);
    }

    /**
     * The holder creates the instance lazily on the first getInstance call.
     */
    private static class InnerRxManager {
        private static final RxManager S_REQUEST_MANAGER = new RxManager();
    }

    private static RxManager getInstance() {
        return InnerRxManager.S_REQUEST_MANAGER;
    }
}
