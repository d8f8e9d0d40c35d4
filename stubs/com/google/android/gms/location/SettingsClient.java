package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Plain stand-in for Play services' settings check: the device's settings always allow it. */
public class SettingsClient {
  public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
    return Tasks.forResult(new LocationSettingsResponse());
  }
}
