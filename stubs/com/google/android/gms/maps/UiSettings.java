package com.google.android.gms.maps;

/**
 * Plain stand-in for the maps SDK's UiSettings (maps are a renderer, not served here): the
 * switches the map keeps; scroll gestures decide whether a drag on the map view pans the camera.
 */
public final class UiSettings {
  private boolean myLocationButtonEnabled = true;
  private boolean scrollGesturesEnabled = true;

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
  }

  public boolean isScrollGesturesEnabled() {
    return scrollGesturesEnabled;
  }

  public void setAllGesturesEnabled(boolean enabled) {
    scrollGesturesEnabled = enabled;
  }
}
