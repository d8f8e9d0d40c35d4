/*
 * Event carrying an order plus an orderDetail flag.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenOrderStatus implements UserInteractionEvent {
  private final Order order;
  /**
   * Stays false when the one-argument constructor is used; only the two-argument constructor can
   * set it to true.
   */
  private boolean orderDetail;

  public IntentOpenOrderStatus(Order order) {
    this.order = order;
  }

  public IntentOpenOrderStatus(Order order, boolean orderDetail) {
    this.order = order;
    this.orderDetail = orderDetail;
  }

  public Order getOrder() {
    return order;
  }

  public boolean isOrderDetail() {
    return orderDetail;
  }
}
