/*
 * Wraps the Play Services fused location client behind LocationProvider. init builds a
 * high-accuracy request and a callback that forwards each result to the listener. start sets the
 * locating flag when both location permissions are held, checks location settings, and on success
 * requests updates on the main looper; stop removes them, and the flag clears once removal
 * completes. getLocation asks for the last known location and blocks on a shared lock for up to
 * two seconds until storeLocation saves the result and notifies.
 */
package com.calveria.android.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import com.calveria.android.internal.DeviceUtils;
import com.calveria.android.internal.ShieldReporter;

public class PlayServicesLocationProvider implements LocationProvider {

    private Context context;
    /**
     * Set by start and cleared when update removal completes; requestSettings and removeUpdates do
     * nothing while it is false.
     */
    private boolean locating = false;

    /**
     * Written by storeLocation and read by getLocation after its wait; it keeps the previous value
     * when a lookup fails.
     */
    private Location lastLocation = null;

    /**
     * Monitor that getLocation waits on and storeLocation notifies.
     */
    private final Object lock = new Object();

    private FusedLocationProviderClient fusedClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private LocationCallback locationCallback;
    private SettingsClient settingsClient;
    private LocationListener listener;

    public PlayServicesLocationProvider(Context context) {
        this.context = context;
        init();
    }


    private void storeLocation(Task<Location> task) {
        // If the task failed, getResult throws, lastLocation keeps its old value, and the waiting
        // caller is still woken below.
        try {
            lastLocation = task.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (lock) {
            try {
                lock.notifyAll();
            } catch (Exception e) {
                ShieldReporter.getDefault().logError(e);
            }
        }
    }

    private void onRemoveComplete(Task<Void> task) {
        // Runs whether removal succeeded or failed, so a later start can request updates again.
        locating = false;
    }

    private void init() {
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
        settingsClient = LocationServices.getSettingsClient(context);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Values are in milliseconds: updates are asked for about every 400 ms and accepted as
        // often as every 200 ms.
        locationRequest.setInterval(400);
        locationRequest.setFastestInterval(200);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                super.onLocationResult(result);

                // Without a usable result or listener, request updates again
                if (result == null || result.getLastLocation() == null || listener == null) {
                    // start repeats the permission and settings checks before updates are
                    // requested again.
                    start();
                } else {
                    Location location = result.getLastLocation();
                    listener.onLocationChanged(location);
                }
            }
        };
        // The settings check uses the same request that startUpdates later submits.
        LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
        settingsBuilder.addLocationRequest(locationRequest);
        settingsRequest = settingsBuilder.build();
    }

    @SuppressLint("MissingPermission")
    private void requestSettings() {
        if (!locating) {
            return;
        }
        // Only a successful settings check leads to startUpdates; on failure no success listener
        // runs and no updates are requested.
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(settingsRequest);
        task.addOnSuccessListener(this::startUpdates);
    }

    private void removeUpdates() {
        if (!locating) {
            return;
        }
        try {
            Task<Void> removeTask = fusedClient.removeLocationUpdates(locationCallback);
            removeTask.addOnCompleteListener(this::onRemoveComplete);
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
    }

    @Override
    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {
        removeUpdates();
    }

    @SuppressLint("MissingPermission")
    private void startUpdates(LocationSettingsResponse response) {
        try {
            // The settings response is not needed once the check has succeeded; callbacks are
            // delivered on the main thread.
            fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        Location location;
        try {
            Task<Location> locationTask = fusedClient.getLastLocation();
            locationTask.addOnCompleteListener(this::storeLocation);
            // Wait up to two seconds for the last known location to arrive
            synchronized (lock) {
                try {
                    // If two seconds pass without a notify, the location stored by an earlier
                    // lookup, possibly null, is returned.
                    lock.wait(2000);
                } catch (InterruptedException e) {
                    ShieldReporter.getDefault().logError(e);
                }
                location = lastLocation;
            }
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
            // On any other failure the last stored location, possibly null, is returned.
            location = lastLocation;
        }

        return location;
    }

    @Override
    public void start() {
        // Both permissions are required; without either one the call does nothing and locating
        // keeps its current value.
        if (DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                &&
                DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locating = true;
            requestSettings();
        }
    }

}
