/*
 * UI state event wrapping a list of orders, stored without copying and returned by the same
 * reference.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Order;
import java.util.List;

public class PendingOrderLoaded implements UiStateEvent {
  private final List<Order> data;

  public PendingOrderLoaded(List<Order> data) {
    this.data = data;
  }

  public List<Order> getData() {
    return data;
  }
}
