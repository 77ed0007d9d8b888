/*
 * Declares a Retrofit call whose full address comes from the @Url argument, because the @GET path
 * is empty.
 */
package zity.net.basecommonmodule.net.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * filename：DownLoadFileApiService
 */
public interface DownLoadFileApiService {
    @GET("")
    Observable<Response<ResponseBody>> downLoadAipFile(@Url String url);
}
