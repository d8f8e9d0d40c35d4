/*
 * UI state event wrapping one order response, kept by reference and returned as is.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.response.MyOrderResponse;

public class LoadMoreOrderLoaded implements UiStateEvent {
  private final MyOrderResponse data;

  public LoadMoreOrderLoaded(MyOrderResponse data) {
    this.data = data;
  }

  public MyOrderResponse getData() {
    return data;
  }
}
