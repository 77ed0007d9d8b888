/*
 * Answers a JavaScript bridge request with a single location fix. setHandler drops any earlier
 * listener, stores the handler and registers the shared listener on the network and GPS providers.
 * It answers at once from a cached fix when one exists; otherwise the first update calls answer.
 * answer clears mHandler before replying and unregisters the listener, so each handler gets at
 * most one reply.
 */
package zity.net.basecommonmodule.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import wendu.dsbridge.CompletionHandler;

/**
 * 为网页取一次当前位置：以 "经度,纬度" 回答 JS 的 CompletionHandler。
 */
public class GPSUtils {

    private static GPSUtils sInstance;

    private final Context mContext;
    private CompletionHandler<String> mHandler;
    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            answer(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private GPSUtils(Context context) {
        mContext = context;
    }

    public static GPSUtils getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new instance replaces the old one when a different application context is passed.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new GPSUtils(app);
        }
        return sInstance;
    }

    /**
     * 开始定位（需已获得定位权限），有上次位置时立即回答，否则等第一次定位结果。
     */
    @SuppressLint("MissingPermission")
    public void setHandler(CompletionHandler<String> handler) {
        // An earlier pending request is dropped here, and its handler is overwritten below without
        // ever being answered.
        removeLocationUpdatesListener();
        mHandler = handler;
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        boolean requested = false;
        try {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (lm != null && lm.isProviderEnabled(provider)) {
                    // Asks for updates every 1000 ms with no minimum distance, delivered on the
                    // main looper, so the callbacks run on the main thread.
                    lm.requestLocationUpdates(provider, 1000, 0, mListener, Looper.getMainLooper());
                    requested = true;
                    // The network provider is tried first, so its cached fix wins over GPS when
                    // both exist.
                    if (last == null) {
                        last = lm.getLastKnownLocation(provider);
                    }
                }
            }
        } catch (SecurityException e) {
            // A permission failure, even after one provider registered, counts as nothing
            // requested, so the handler is completed without a value unless a cached fix was
            // already found.
            requested = false;
        }
        if (last != null) {
            answer(last);
        } else if (!requested) {
            // 无可用定位：结束本次调用，避免网页一直等待
            mHandler = null;
            removeLocationUpdatesListener();
            handler.complete();
        }
    }

    public void removeLocationUpdatesListener() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            lm.removeUpdates(mListener);
        }
    }

    private void answer(Location location) {
        // mHandler is taken and cleared before replying, so a late second update finds null and
        // does nothing.
        CompletionHandler<String> handler = mHandler;
        mHandler = null;
        removeLocationUpdatesListener();
        if (handler != null) {
            // Longitude comes first, for example "116.4,39.9".
            handler.complete(location.getLongitude() + "," + location.getLatitude());
        }
    }
}
