/*
 * Hooks around an OkHttp call: one may replace the request before sending, the other the response
 * afterwards.
 */
package zity.net.basecommonmodule.net.intercepte;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * filename：RequestHandler
 */
public interface RequestHandler {
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    Response onAfterRequest(Response response, Interceptor.Chain chain)throws IOException;
}
