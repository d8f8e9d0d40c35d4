/*
 * Immutable event holding an order number. The static getInstance is only a shorthand for the
 * constructor and builds a new object on each call.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenVoucherList implements UserInteractionEvent {
  private final String orderNumber;

  public IntentOpenVoucherList(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  public static IntentOpenVoucherList getInstance(String orderNumber) {
    return new IntentOpenVoucherList(orderNumber);
  }

  public String getOrderNumber() {
    return orderNumber;
  }
}
