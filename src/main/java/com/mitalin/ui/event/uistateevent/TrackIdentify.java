/*
 * UI state event carrying one primitive boolean flag, fixed at construction.
 */
package com.mitalin.ui.event.uistateevent;

public class TrackIdentify implements UiStateEvent {
  private final boolean data;

  public TrackIdentify(boolean data) {
    this.data = data;
  }

  public boolean getData() {
    return data;
  }
}
