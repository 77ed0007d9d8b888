/*
 * Builds a Retrofit for a service name; its single method lets RxManager pass a method reference.
 */
package zity.net.basecommonmodule.net.config;

import retrofit2.Retrofit;

public interface IRetrofitFactory {
    Retrofit createRetrofit(String serviceName);
}
