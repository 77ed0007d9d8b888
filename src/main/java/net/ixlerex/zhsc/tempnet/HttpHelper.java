/*
 * Sends GET requests through a Retrofit service built with an RxJava2 call adapter and hands each
 * response body, read as text, to one HttpListener. The constructor builds the service once with a
 * fixed base address. get() subscribes the request on the IO scheduler, delivers results on the
 * Android main thread to a single shared observer, and returns this so that result() can set the
 * listener that observer calls. The listener must be in place before any response or error
 * arrives.
 */
package net.ixlerex.zhsc.tempnet;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.ixlerex.zhsc.service.TempService;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpHelper {
    private TempService mTempService;
    private HttpListener listener;
    /**
     * One observer instance serves every request from this helper and reads the listener field
     * only when a callback fires, so calling result() again redirects all pending requests.
     */
    private Observer observer = new Observer<ResponseBody>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        //有结果时
        @Override
        public void onNext(ResponseBody responseBody) {
            // string() reads the whole body. If reading fails, the trace is printed and the
            // listener gets fail.
            try {
                listener.success(responseBody.string());
            } catch (IOException e) {
                e.printStackTrace();
                listener.fail(e.getMessage());
            }
        }

        //异常、失败的时候
        @Override
        public void onError(Throwable e) {
            listener.fail(e.getMessage());
        }

        //  请求成功的情况
        @Override
        public void onComplete() {

        }
    };

    public HttpHelper() {

        Retrofit.Builder builder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://api.map.baidu.com/");
        mTempService = builder.build()//构建
                .create(TempService.class);
    }

    public HttpHelper get(String pathURL, Map<String, String> pMap) {
        // A null query map becomes an empty one, so the service call always receives a map.
        if (pMap == null) {
            pMap = new HashMap<>();
        }
        mTempService.get(pathURL, pMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return this;

    }

    public void result(HttpListener listener) {
        this.listener = listener;
    }
}
