/*
 * API here is a bare Object, not Play services' Api.
 */
package com.google.android.gms.location;

import android.content.Context;

/** Plain stand-in for Play services' location entry point. */
public final class LocationServices {
  public static final Object API = new Object();
  public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

  private LocationServices() {
  }

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(context);
  }

  public static SettingsClient getSettingsClient(Context context) {
    return new SettingsClient();
  }
}
