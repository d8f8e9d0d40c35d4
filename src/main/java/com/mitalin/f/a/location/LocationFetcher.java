/*
 * Gets one device location from the fused location provider and completes. The last known location
 * is tried first. If it is null, the location settings are checked, and on success periodic
 * updates are requested, and the first update emitted completes the stream. A failure from either
 * task is passed on as a stream error. The registered callback is kept in a field so that
 * doFinally can unregister it when the stream ends or is disposed.
 */
package com.mitalin.f.a.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.mitalin.search.UseCase;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class LocationFetcher extends UseCase<Location> {
    private Context context;

    /**
     * Built on first use: updates every 10000 ms, at most every 5000 ms, high-accuracy priority.
     */
    @VisibleForTesting
    NullSafeUtils.LazyValue<LocationRequest> locationRequest = new NullSafeUtils.LazyValue<>(() -> {
        return NullSafeUtils.consumeIfPresent(LocationRequest.create(), request -> {
            request.setInterval(10000);
            request.setFastestInterval(5000);
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        });
    });

    /**
     * Built from the same lazily created location request, so both describe identical settings.
     */
    @VisibleForTesting
    NullSafeUtils.LazyValue<LocationSettingsRequest> settingsRequest = new NullSafeUtils.LazyValue<>(() -> {
        return buildSettingsRequest();
    });

    @VisibleForTesting
    NullSafeUtils.LazyValue<FusedLocationProviderClient> locationClient = new NullSafeUtils.LazyValue<>(() -> {
        return createLocationClient();
    });

    /**
     * Holds the callback registered by requestUpdates, which is the only place that sets it. It
     * stays null when the last known location was enough. It is overwritten if observe runs again
     * on this instance.
     */
    @VisibleForTesting LocationCallback locationCallback;

    public LocationFetcher(Context context) {
        this.context = context;
    }

    /**
     * Sends both task failures (last location and settings check) to the stream as errors.
     */
    private void onLocationFailure(ObservableEmitter<Location> emitter, Exception e) {
        emitError(emitter, e);
    }

    /**
     * Runs only after the settings check succeeds; the response itself is not used.
     */
    private void requestUpdates(ObservableEmitter<Location> emitter, LocationSettingsResponse response) {
        locationCallback = new LocationCallback() {

            @Override
            public void onLocationResult(LocationResult result) {
                // Emits the newest location of each batch and completes only when emitValue
                // returns true.
                if (emitValue(emitter, result.getLastLocation())) {
                    emitter.onComplete();
                }
            }
        };
        // Callbacks are delivered on the main looper.
        locationClient.getValue().requestLocationUpdates(locationRequest.getValue(),
                locationCallback, Looper.getMainLooper());
        // The stream may be disposed while the settings check is pending. doFinally may already
        // have run then and found no callback, so the new registration is removed here instead.
        if (emitter.isDisposed()) {
            removeUpdates(locationCallback);
        }
    }

    private void checkLocation(ObservableEmitter<Location> emitter, OnFailureListener listener,
                               Location location) {
        // A null location, or a non-null one that emitValue does not accept, both fall through to
        // the settings check and live updates.
        if (null != location && emitValue(emitter, location)) {
            emitter.onComplete();
        } else {
            SettingsClient client = LocationServices.getSettingsClient(context);
            client.checkLocationSettings(settingsRequest.getValue())
                    .addOnSuccessListener(response -> requestUpdates(emitter, response))
                    .addOnFailureListener(listener);
        }
    }

    private void removeUpdates(LocationCallback callback) {
        locationClient.getValue().removeLocationUpdates(callback);
    }

    private void fetchLastLocation(ObservableEmitter<Location> emitter) {
        // One listener is shared by the last-location task and the settings task, so both failures
        // end the stream the same way.
        OnFailureListener listener = e -> onLocationFailure(emitter, e);
        locationClient.getValue().getLastLocation()
                .addOnSuccessListener(location -> checkLocation(emitter, listener, location))
                .addOnFailureListener(listener);
    }

    /**
     * Does nothing when no callback was ever registered.
     */
    private void removeLocationCallback() throws Exception {
        NullSafeUtils.consumeIfPresent(locationCallback, this::removeUpdates);
    }

    private LocationSettingsRequest buildSettingsRequest() {
        return new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest.getValue())
                .build();
    }

    private FusedLocationProviderClient createLocationClient() {
        return LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * No permission check is made here. The method is declared to throw SecurityException, so the
     * caller must hold location permission before subscribing.
     */
    @SuppressLint("MissingPermission")
    @Override
    @NonNull
    public Observable<Location> observe() throws SecurityException {
        return execute(this::fetchLastLocation)
                .doFinally(() -> removeLocationCallback());
    }
}
