/*
 * UI state event wrapping one payment promotion object, set once at construction and returned as
 * given.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;

public class PaymentPromotionLoaded implements UiStateEvent {
  private final PromotionPayment data;

  public PaymentPromotionLoaded(PromotionPayment data) {
    this.data = data;
  }

  public PromotionPayment getData() {
    return data;
  }
}
