// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): checks permissions with
// ContextCompat.checkSelfPermission and asks for the missing ones through a headless fragment.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity mActivity;
    private boolean mLogging;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    /** Emits true once when every permission is granted, false otherwise. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(permission -> permission.granted);
    }

    /**
     * Emits one Permission for the whole set: granted when all are, showing a rationale when any
     * refused one should have it explained.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                // A permission revoked by device policy is requested here like any other, while
                // the library reports it as denied without asking.
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            // An empty permission list ends here as a grant, whereas the library throws
            // IllegalArgumentException when asked for no permissions at all.
            if (missing.isEmpty()) {
                return Observable.just(new Permission(true, false));
            }
            log("Requesting " + missing);
            String[] asked = missing.toArray(new String[0]);
            return fragment().request(asked).map(results -> combine(asked, results));
        });
    }

    /** Emits whether every permission not yet granted should have its rationale shown. */
    public Observable<Boolean> shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    private Permission combine(String[] asked, int[] results) {
        boolean granted = results.length == asked.length;
        boolean rationale = false;
        for (int i = 0; i < results.length; i++) {
            boolean ok = results[i] == PackageManager.PERMISSION_GRANTED;
            log("onRequestPermissionsResult " + asked[i] + " " + ok);
            granted &= ok;
            rationale |= !ok && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, asked[i]);
        }
        return new Permission(granted, rationale);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    private void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }
}
