/*
 * State event carrying one string, fixed at construction.
 */
package com.mitalin.ui.event.uistateevent;

public class FilterByLoaded implements UiStateEvent {
  private final String data;

  public FilterByLoaded(String data) {
    this.data = data;
  }

  public String getData() {
    return data;
  }
}
