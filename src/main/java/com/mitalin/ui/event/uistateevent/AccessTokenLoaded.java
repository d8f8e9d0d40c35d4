/*
 * State event carrying one string, fixed at construction.
 */
package com.mitalin.ui.event.uistateevent;

public class AccessTokenLoaded implements UiStateEvent {
  private final String data;

  public AccessTokenLoaded(String data) {
    this.data = data;
  }

  public String getData() {
    return data;
  }
}
