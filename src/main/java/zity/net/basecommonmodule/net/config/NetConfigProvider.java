/*
 * Supplies networking settings: a request handler, connect/read/write timeouts in seconds, a
 * cookie jar, extra interceptors, a logging flag, and a hook to configure HTTPS on an OkHttpClient
 * builder.
 */
package zity.net.basecommonmodule.net.config;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import zity.net.basecommonmodule.net.intercepte.RequestHandler;

public interface NetConfigProvider {
    RequestHandler configHandler();

    long configConnectTimeoutSecs();

    long configReadTimeoutSecs();

    long configWriteTimeoutSecs();

    CookieJar configCookie();

    Interceptor[] configInterceptors();

    boolean configLogEnable();

    void configHttps(OkHttpClient.Builder builder);
}
