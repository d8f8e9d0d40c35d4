/*
 * State event carrying a Google Maps CameraPosition, final and set at construction.
 */
package com.mitalin.ui.event.uistateevent;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraPositionLoaded implements UiStateEvent {
  private final CameraPosition data;

  public CameraPositionLoaded(CameraPosition data) {
    this.data = data;
  }

  public CameraPosition getData() {
    return data;
  }
}
