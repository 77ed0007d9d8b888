/*
 * Sends a GET to a full URL supplied at call time, adds each map entry as a query parameter, and
 * returns the raw reply body unparsed.
 */
package net.ixlerex.zhsc.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 临时网路请求的interface，用于获得完整url
 */
public interface TempService {

    @GET
    Observable<ResponseBody> get(
            @Url String url, @QueryMap Map<String, String> maps
    );

}
