/*
 * Location source built on the platform LocationManager. start registers this object for
 * network-provider updates delivered on the main looper, and each fix is forwarded to the listener
 * given to setListener. stop unregisters it. getLocation does not need start: it scans the
 * last-known fix of every enabled provider and picks the newest.
 */
package com.calveria.android.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.calveria.android.internal.ShieldReporter;

/**
 * Location from the platform's LocationManager, for devices without Play services.
 */
class LegacyLocationProvider implements LocationProvider, android.location.LocationListener {
    private final LocationManager manager;
    /**
     * May be null or replaced at any time; onLocationChanged checks it for each fix.
     */
    private LocationListener listener;

    LegacyLocationProvider(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void start() {
        try {
            // A minimum interval of 400 ms and a distance of 0 m, so fixes arrive at most about
            // 2.5 times a second; the main looper makes callbacks run on the UI thread whichever
            // thread calls start, and a failure such as a missing permission is only logged.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 400, 0, this, Looper.getMainLooper());
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
    }

    @Override
    public void stop() {
        // Must be given the same object that start registered.
        manager.removeUpdates(this);
    }

    @Override
    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * The newest last-known fix among the providers, or null.
     */
    @SuppressLint("MissingPermission")
    @Override
    public Location getLocation() {
        Location best = null;
        // getProviders(true) lists only enabled providers.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // A strictly greater time wins, so a tie keeps the provider found first; e.g. fixes at
            // 1000 and 2000 ms give the one at 2000.
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) listener.onLocationChanged(location);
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
}
