package com.google.android.gms.location;

/** Plain stand-in for Play services' location update callback. */
public abstract class LocationCallback {
  public void onLocationResult(LocationResult result) {
  }
}
