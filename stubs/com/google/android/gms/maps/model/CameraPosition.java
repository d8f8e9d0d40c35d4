package com.google.android.gms.maps.model;

/**
 * Plain stand-in for the maps SDK's CameraPosition (maps are a renderer, not served here): the
 * point the camera looks at and its zoom level.
 */
public final class CameraPosition {
  public final LatLng target;
  public final float zoom;

  public CameraPosition(LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
  }
}
