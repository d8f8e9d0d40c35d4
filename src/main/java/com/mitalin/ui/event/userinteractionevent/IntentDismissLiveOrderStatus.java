/*
 * User interaction event carrying an order number as a string, stored and returned as given.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentDismissLiveOrderStatus implements UserInteractionEvent {
  private final String orderNumber;

  public IntentDismissLiveOrderStatus(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  public String getOrderNumber() {
    return orderNumber;
  }
}
