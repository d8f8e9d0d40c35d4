package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Plain stand-in for the maps SDK's CameraUpdateFactory (maps are a renderer, not served here):
 * the camera changes that the app asks for.
 */
public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
    return new CameraUpdate(from -> new CameraPosition(latLng, zoom));
  }

  public static CameraUpdate zoomBy(float amount) {
    return new CameraUpdate(from -> new CameraPosition(from.target, from.zoom + amount));
  }
}
