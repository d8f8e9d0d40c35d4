/*
 * UI state event wrapping a GoogleMap object from the Google Maps Android library.
 */
package com.mitalin.ui.event.uistateevent;

import com.google.android.gms.maps.GoogleMap;

public class MapLoaded implements UiStateEvent {
  private final GoogleMap data;

  public MapLoaded(GoogleMap data) {
    this.data = data;
  }

  public GoogleMap getData() {
    return data;
  }
}
