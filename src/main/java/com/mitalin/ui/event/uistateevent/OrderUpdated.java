/*
 * UI state event carrying one string, stored and returned as given.
 */
package com.mitalin.ui.event.uistateevent;

public class OrderUpdated implements UiStateEvent {
  private final String data;

  public OrderUpdated(String data) {
    this.data = data;
  }

  public String getData() {
    return data;
  }
}
