/*
 * Fetches the last known device location once, through a GoogleApiClient with the location API.
 * requestLocation stores the callback and connects. onConnected reads the last location, hands it
 * to the callback and then disconnects. A failed connection reports its error message to the same
 * callback instead.
 */
package com.mitalin.util2;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.mitalin.callbacks.BaseCallback;

public class LocationClient implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient client;
    private BaseCallback callback;

    public LocationClient(Context context) {
        this.client = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public static LocationClient create(Context context) {
        return new LocationClient(context);
    }

    public void connect() {
        client.connect();
    }

    public void disconnect() {
        client.disconnect();
    }

    /**
     * Only the most recent callback is kept, so overlapping requests deliver to the last caller.
     */
    public void requestLocation(BaseCallback<Location> callback) {
        this.callback = callback;
        this.connect();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        requestLastLocation();
    }

    private void requestLastLocation() {
        if (!client.isConnected()) return;
        try {
            // The location goes to the callback as returned, with no null check.
            Location location = LocationServices.FusedLocationApi.getLastLocation(client);
            callback.onSuccess(location);
        } catch (SecurityException e) {
            // The exception's cause is passed on when there is one; otherwise its message is
            // wrapped in a new Throwable.
            if (e.getCause() != null) {
                callback.onFailure(e.getCause());
            } else {
                callback.onFailure(new Throwable(e.getMessage()));
            }
        } finally {
            // The finally block disconnects on success and on failure, so each request is one
            // connect/disconnect cycle.
            this.disconnect();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // No disconnect is made here; only the error message from the ConnectionResult is passed
        // on.
        callback.onFailure(new Throwable(connectionResult.getErrorMessage()));
    }
}
