/*
 * UI state event carrying a boxed Integer, which may be null.
 */
package com.mitalin.ui.event.uistateevent;

public class MyVouchersLoaded implements UiStateEvent {
  private final Integer data;

  public MyVouchersLoaded(Integer data) {
    this.data = data;
  }

  public Integer getData() {
    return data;
  }
}
