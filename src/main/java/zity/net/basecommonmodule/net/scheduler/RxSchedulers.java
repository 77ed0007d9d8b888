/*
 * Supplies a transformer, applied with compose, that subscribes on the io scheduler and delivers
 * results on the Android main thread.
 */
package zity.net.basecommonmodule.net.scheduler;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * Requests on an io thread, results on the main thread, and the stream ends when the activity
     * is destroyed.
     */
    public static <T> ObservableTransformer<T, T> io_main(RxAppCompatActivity activity) {
        // The lifecycle binding is applied last, so the whole chain above it is cut when DESTROY
        // fires.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
    }
}
