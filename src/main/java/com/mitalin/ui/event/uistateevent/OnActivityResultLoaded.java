/*
 * UI state event wrapping an activity-result payload object, stored at construction and returned
 * by reference unchanged.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.model.payload.OnActivityResultPayload;

public class OnActivityResultLoaded implements UiStateEvent {
  private final OnActivityResultPayload data;

  public OnActivityResultLoaded(OnActivityResultPayload data) {
    this.data = data;
  }

  public OnActivityResultPayload getData() {
    return data;
  }
}
