/*
 * Reports the device position and a geocoded address to one callback held by a singleton that is
 * itself the LocationListener. startLocation stores the callback and posts the freshest cached fix
 * to the main looper. It then subscribes to network and GPS updates, which are also delivered on
 * the main looper. Every fix, cached or live, passes through onLocationChanged, which geocodes it
 * and invokes the current callback. Updates keep coming until stopLocation unregisters the
 * listener.
 */
package com.ralrelix.smart.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 定位：用系统 LocationManager 取一次位置，Geocoder 转成地址，回调在主线程
 */
public final class LocationUtil implements LocationListener {

    private static final LocationUtil INSTANCE = new LocationUtil();
    /**
     * Only one callback at a time: a second startLocation replaces it for pending and future fixes
     * alike. stopLocation sets it to null so that late fixes are dropped.
     */
    private LocationCallBack mCallBack;

    public interface LocationCallBack {
        void callBack(double latitude, double longitude, String address);
    }

    private LocationUtil() {
    }

    public static LocationUtil getInstance() {
        return INSTANCE;
    }

    private LocationManager manager() {
        return (LocationManager) AppUtil.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Delivers the last known fix (on the main looper, after the caller's setup) when there is
     * one, then the next fresh fix from the network or GPS provider. Without the location permission nothing is delivered.
     */
    public void startLocation(LocationCallBack callBack) {
        mCallBack = callBack;
        LocationManager manager = manager();
        try {
            Location last = null;
            // Picks the newest cached fix across all enabled providers by comparing fix times.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                Location fix = last;
                // The cached fix is posted rather than called directly, so it arrives after
                // startLocation returns. It is copied into the final local fix because the lambda
                // cannot capture the reassigned last.
                new Handler(Looper.getMainLooper()).post(() -> onLocationChanged(fix));
            }
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    // Zero minimum time and distance ask for every update. The same listener is
                    // registered with both providers, so fixes from either one reach the callback.
                    manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // Thrown by the manager calls when location permission is not granted. It is only
            // logged, so the caller receives no callback and no error.
            LogUtil.e("location permission missing: " + e.getMessage());
        }
    }

    /**
     * Stops updates and forgets the callback.
     */
    public void stopLocation() {
        mCallBack = null;
        // Removes this listener from every provider it was registered with.
        manager().removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive after stopLocation are skipped here, including a cached fix that was
        // already posted.
        if (mCallBack != null) {
            // Geocoding runs on the thread that delivers the fix, which is the main looper for
            // both cached and live fixes.
            mCallBack.callBack(location.getLatitude(), location.getLongitude(),
                    getAddress(location.getLatitude(), location.getLongitude()));
        }
    }

    private static String getAddress(double lat, double lng) {
        try {
            // Asks for at most one address for the coordinate, in the device locale.
            List<Address> list = new Geocoder(AppUtil.getContext(), Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                StringBuilder sb = new StringBuilder();
                // getMaxAddressLineIndex is inclusive, hence <=. Lines are joined with no
                // separator. An address without lines gives -1, so the loop is skipped and the
                // result is "".
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                    sb.append(a.getAddressLine(i));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtil.e("geocoder: " + e.getMessage());
        }
        // Returns "" when no address is found or geocoding throws, so the callback always receives
        // a non-null address string.
        return "";
    }

    /**
     * Provider status and enable/disable events are ignored; they neither restart nor stop the
     * requests.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
