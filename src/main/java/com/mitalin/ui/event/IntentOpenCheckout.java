/*
 * Event naming the order to check out, with optional extras that depend on the constructor used: a
 * basket threshold and replacement flag, or a client type and source.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenCheckout implements UserInteractionEvent {
  private final String orderNumber;
  private BasketThreshold basketThreshold;
  /**
   * Primitive, so it reads false unless the second or third constructor set it.
   */
  private boolean replacementAvailable;
  private String clientType;
  private String source;

  public IntentOpenCheckout(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  public IntentOpenCheckout(String orderNumber, boolean replacementAvailable) {
    this.orderNumber = orderNumber;
    this.replacementAvailable = replacementAvailable;
  }

  public IntentOpenCheckout(String orderNumber, BasketThreshold basketThreshold, boolean replacementAvailable) {
    this.orderNumber = orderNumber;
    this.basketThreshold = basketThreshold;
    this.replacementAvailable = replacementAvailable;
  }

  /**
   * Leaves basketThreshold null and replacementAvailable false, so handlers reading clientType and
   * source cannot assume those two are set.
   */
  public IntentOpenCheckout(String orderNumber, String clientType, String source) {
    this.orderNumber = orderNumber;
    this.clientType = clientType;
    this.source = source;
  }

  public String getOrderNumber() {
    return orderNumber;
  }

  public BasketThreshold getBasketThreshold() {
    return basketThreshold;
  }

  public boolean isReplacementAvailable() {
    return replacementAvailable;
  }

  public String getClientType() {
    return clientType;
  }

  public String getSource() {
    return source;
  }
}
