/*
 * A single shared event bus built on one subject. post pushes any object in, and register filters
 * the stream by class before subscribing a consumer.
 */
package zity.net.basecommonmodule.rxbus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus. Events may be posted from any thread; each receiver gets only the
 * events of its type, on the main thread.
 */
public class RxBus4 {
    private static final RxBus4 INSTANCE = new RxBus4();
    /**
     * toSerialized orders concurrent onNext calls. PublishSubject keeps no history, so a receiver
     * registered after a post never sees that event.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus4 get() {
        return INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * The caller disposes the returned Disposable to stop receiving.
     */
    public <T> Disposable register(Class<T> type, Consumer<T> onNext) {
        return mBus.ofType(type).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext);
    }
}
