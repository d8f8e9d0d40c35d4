/*
 * UI state event wrapping a list of payment promotions; the list is kept by reference, so later
 * changes to it stay visible.
 */
package com.mitalin.ui.event.uistateevent;

import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import java.util.List;

public class PaymentPromotionListLoaded implements UiStateEvent {
  private final List<PromotionPayment> data;

  public PaymentPromotionListLoaded(List<PromotionPayment> data) {
    this.data = data;
  }

  public List<PromotionPayment> getData() {
    return data;
  }
}
