/*
 * UI state event wrapping one store info payload, stored at construction and returned unchanged.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.payload.StoreInfoPayload;

public class StoreInfoLoaded implements UiStateEvent {
  private final StoreInfoPayload data;

  public StoreInfoLoaded(StoreInfoPayload data) {
    this.data = data;
  }

  public StoreInfoPayload getData() {
    return data;
  }
}
