/*
 * Wraps the system LocationManager so that one listener at a time receives location updates.
 * register first checks that a provider is available and location is switched on. It then hands
 * the caller the cached last fix, replaces any earlier registration and forwards every framework
 * callback to the caller's OnLocationChangeListener. The active framework listener lives in the
 * static sListener, which unregister removes from the manager.
 */
package zity.net.basecommonmodule.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 定位监听（系统 LocationManager）。
 */
public class LocationUtils {

    /**
     * The one framework listener currently registered, or null when none is. register and
     * unregister share it, so a second register call ends the first caller's updates.
     */
    private static LocationListener sListener;

    private static LocationManager manager() {
        return (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 网络或 GPS 定位是否打开。
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = manager();
        return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * 注册位置监听（需已获得定位权限）：先回调上次位置，之后按 minTime(ms)/minDistance(m) 回调变化。
     * 定位未打开时回调 onLoctioinUnEable 并返回 false。
     */
    @SuppressLint("MissingPermission")
    public static boolean register(long minTime, long minDistance, final OnLocationChangeListener listener) {
        LocationManager lm = manager();
        // getBestProvider with enabledOnly true returns null when no provider is enabled. A null
        // manager is folded into the same refusal path.
        String provider = lm == null ? null : lm.getBestProvider(new Criteria(), true);
        if (provider == null || !isLocationEnabled()) {
            listener.onLoctioinUnEable();
            return false;
        }
        // The cached fix is delivered at once, before any registration, so this callback can fire
        // even if no later update arrives. It is null when nothing is cached and is then skipped.
        Location last = lm.getLastKnownLocation(provider);
        if (last != null) {
            listener.getLastKnownLocation(last);
        }
        // Removing the previous listener before sListener is overwritten keeps exactly one
        // registration. Without this the old listener would stay attached with no reference left
        // to remove it.
        unregister();
        sListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onProviderDisabled(provider);
            }
        };
        // minDistance widens from long to the framework's float. This overload delivers callbacks
        // on the calling thread's Looper, so register must be called from a Looper thread such as
        // the main thread.
        lm.requestLocationUpdates(provider, minTime, minDistance, sListener);
        return true;
    }

    public static void unregister() {
        if (sListener != null) {
            manager().removeUpdates(sListener);
            sListener = null;
        }
    }

    public interface OnLocationChangeListener {

        void getLastKnownLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);

        void onProviderEnabled(String provider);

        void onProviderDisabled(String provider);

        /** 定位服务未打开 */
        void onLoctioinUnEable();
    }
}
