/*
 * UI state event carrying one string, returned unchanged by its getter.
 */
package com.mitalin.ui.event.uistateevent;

public class UrlLoaded implements UiStateEvent {
  private final String data;

  public UrlLoaded(String data) {
    this.data = data;
  }

  public String getData() {
    return data;
  }
}
