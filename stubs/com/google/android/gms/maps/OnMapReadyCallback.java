package com.google.android.gms.maps;

/** Plain stand-in for the maps SDK's OnMapReadyCallback (maps are a renderer, not served here). */
public interface OnMapReadyCallback {
  void onMapReady(GoogleMap map);
}
