/*
 * UI state event carrying one primitive int, fixed at construction.
 */
package com.mitalin.ui.event.uistateevent;

public class SortByLoaded implements UiStateEvent {
  private final int data;

  public SortByLoaded(int data) {
    this.data = data;
  }

  public int getData() {
    return data;
  }
}
