/*
 * UI state event carrying one primitive boolean, fixed at construction.
 */
package com.mitalin.ui.event.uistateevent;

public class OnActionGoBack implements UiStateEvent {
  private final boolean data;

  public OnActionGoBack(boolean data) {
    this.data = data;
  }

  public boolean getData() {
    return data;
  }
}
