/*
 * UI state event wrapping one order, fixed at construction and returned unchanged through its
 * getter.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.Order;

public class IntentOpenOrderPaymentStatus implements UiStateEvent {
  private final Order order;

  public IntentOpenOrderPaymentStatus(Order order) {
    this.order = order;
  }

  public Order getOrder() {
    return order;
  }
}
