/*
 * State event carrying one string, final and set at construction.
 */
package com.mitalin.ui.event.uistateevent;

public class DeliveryPromoLoaded implements UiStateEvent {
  private final String data;

  public DeliveryPromoLoaded(String data) {
    this.data = data;
  }

  public String getData() {
    return data;
  }
}
