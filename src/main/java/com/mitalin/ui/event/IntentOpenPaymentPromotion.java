/*
 * Event pairing a payment promotion with its position; both are final and set only by the single
 * constructor, so every instance carries both values exactly as passed.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenPaymentPromotion implements UserInteractionEvent {
  private final PromotionPayment promotionPayment;
  private final int position;

  public IntentOpenPaymentPromotion(PromotionPayment promotionPayment, int position) {
    this.promotionPayment = promotionPayment;
    this.position = position;
  }

  public PromotionPayment getPromotionPayment() {
    return promotionPayment;
  }

  public int getPosition() {
    return position;
  }
}
