/*
 * User interaction event with an optional tracking URL and order number, both set only by the
 * two-argument constructor.
 */
package com.mitalin.ui.event.userinteractionevent;

public class IntentOpenDeliveryTracker implements UserInteractionEvent {
  private String trackingUrl;
  private String orderNumber;

  /**
   * Leaves both strings null.
   */
  public IntentOpenDeliveryTracker() {}

  public IntentOpenDeliveryTracker(String trackingUrl, String orderNumber) {
    this.trackingUrl = trackingUrl;
    this.orderNumber = orderNumber;
  }

  public String getTrackingUrl() {
    return trackingUrl;
  }

  public String getOrderNumber() {
    return orderNumber;
  }
}
