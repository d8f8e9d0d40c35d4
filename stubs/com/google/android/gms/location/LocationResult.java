package com.google.android.gms.location;

import android.location.Location;

/** Plain stand-in for Play services' location update. */
public class LocationResult {
  private final Location location;

  public LocationResult(Location location) {
    this.location = location;
  }

  public Location getLastLocation() {
    return location;
  }
}
