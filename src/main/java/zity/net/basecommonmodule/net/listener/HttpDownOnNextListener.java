/*
 * Abstract callback for a download: subclasses must handle start, result, completion and progress,
 * while stop, pause and error default to doing nothing.
 */
package zity.net.basecommonmodule.net.listener;

public abstract class HttpDownOnNextListener<T> {

    public abstract void onNext(T resulte);

    public void onStop() {

    }

    public void onPuase() {

    }

    public void onError(Throwable e) {

    }

    public abstract void onStart();

    public abstract void onComplete();

    public abstract void updateProgress(long readLength, long contentLength);
}
