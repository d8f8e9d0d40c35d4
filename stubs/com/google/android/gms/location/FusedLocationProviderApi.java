package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/** Plain stand-in for Play services' older fused location API. */
public class FusedLocationProviderApi {
  public Location getLastLocation(GoogleApiClient client) {
    return LocationServices.getFusedLocationProviderClient(client.context).getLastLocation().getResult();
  }
}
