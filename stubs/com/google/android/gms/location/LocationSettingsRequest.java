/*
 * The added requests are only kept; the stub's SettingsClient never reads them.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/** Plain stand-in for Play services' location settings request. */
public class LocationSettingsRequest {
  final List<LocationRequest> requests;

  LocationSettingsRequest(List<LocationRequest> requests) {
    this.requests = requests;
  }

  public static final class Builder {
    private final List<LocationRequest> requests = new ArrayList<>();

    public Builder addLocationRequest(LocationRequest request) {
      requests.add(request);
      return this;
    }

    public LocationSettingsRequest build() {
      return new LocationSettingsRequest(requests);
    }
  }
}
