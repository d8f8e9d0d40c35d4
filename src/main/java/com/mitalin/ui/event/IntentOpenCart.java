/*
 * User interaction event that carries an order number fixed at construction.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenCart implements UserInteractionEvent {
  private final String orderNumber;

  public IntentOpenCart(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  public String getOrderNumber() {
    return orderNumber;
  }
}
