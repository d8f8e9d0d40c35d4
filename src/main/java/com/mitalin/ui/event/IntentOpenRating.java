/*
 * Event carrying one order, fixed at construction and read through getOrder.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenRating implements UserInteractionEvent {
  private final Order order;

  public IntentOpenRating(Order order) {
    this.order = order;
  }

  public Order getOrder() {
    return order;
  }
}
