/*
 * Hooks around an OkHttp call: one rewrites the request before sending, the other handles the
 * response afterwards; both receive the interceptor chain.
 */
package zity.net.basecommonmodule.net.config;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface IRequestHandler {
    /**
     * 发送请求前，处理request
     */
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    /**
     * 读取返回数据之后，处理Response
     */
    Response onAfterRequest(Response response, Interceptor.Chain chain) throws IOException;
}
