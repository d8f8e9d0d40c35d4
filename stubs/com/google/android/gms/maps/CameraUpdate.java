package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Plain stand-in for the maps SDK's CameraUpdate (maps are a renderer, not served here): a change
 * of the camera, applied to the position the map holds.
 */
public final class CameraUpdate {
  interface Change {
    CameraPosition apply(CameraPosition from);
  }

  private final Change change;

  CameraUpdate(Change change) {
    this.change = change;
  }

  CameraPosition apply(CameraPosition from) {
    return change.apply(from);
  }
}
