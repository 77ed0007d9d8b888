// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissionsFragment): the headless
// fragment that asks the framework for permissions and hands back the grant results.
package com.tbruyelle.rxpermissions2;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<ObservableEmitter<int[]>> mPending = new SparseArray<>();
    private int mNextRequestCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    Observable<int[]> request(String[] permissions) {
        return Observable.create(emitter -> {
            // Each request gets its own code, counting up from 1; the library's fragment uses one
            // fixed code and matches results by permission name.
            int requestCode = mNextRequestCode++;
            mPending.put(requestCode, emitter);
            requestPermissions(permissions, requestCode);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ObservableEmitter<int[]> emitter = mPending.get(requestCode);
        if (emitter != null) {
            mPending.remove(requestCode);
            emitter.onNext(grantResults);
            emitter.onComplete();
        }
    }
}
