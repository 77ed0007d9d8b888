/*
 * Abstract callback for an HTTP request where only the typed result handler is required; the
 * cache, observable, cancel and error hooks default to empty bodies.
 */
package zity.net.basecommonmodule.net.listener;

import io.reactivex.Observable;

/**
 * Description:回调
 */
public abstract class HttpOnNextListener<T> {
    protected abstract void onNext(T resulte);

    protected void onCacheNext(String cache) {
        //缓存回调结果
    }

    protected void onNext(Observable observable) {
        //成功后的回调
    }

    protected void onCancel() {
        //取消回调
    }

    protected void onError(Throwable e) {
        //失败或者错误方法
    }

}
