/*
 * setNumUpdates ignores its count, unlike Play services, which stops updates after that many.
 */
package com.google.android.gms.location;

/** Plain stand-in for Play services' location request: how often and how exactly to locate. */
public class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = 100;
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

  long interval;
  long fastestInterval;
  int priority = PRIORITY_BALANCED_POWER_ACCURACY;

  public static LocationRequest create() {
    return new LocationRequest();
  }

  public LocationRequest setInterval(long millis) {
    interval = millis;
    return this;
  }

  public LocationRequest setFastestInterval(long millis) {
    fastestInterval = millis;
    return this;
  }

  public LocationRequest setPriority(int priority) {
    this.priority = priority;
    return this;
  }

  public LocationRequest setNumUpdates(int updates) {
    return this;
  }
}
