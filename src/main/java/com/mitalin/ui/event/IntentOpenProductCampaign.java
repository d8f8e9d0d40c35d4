/*
 * Event holding a promotion id, a product id and a guest flag, all final and set together; the ids
 * are boxed Longs, so they can be null if passed that way.
 */
package com.mitalin.ui.event;

import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenProductCampaign implements UserInteractionEvent {
  private final Long promotionId;
  private final Long productId;
  private final boolean guest;

  public IntentOpenProductCampaign(Long promotionId, Long productId, boolean guest) {
    this.promotionId = promotionId;
    this.productId = productId;
    this.guest = guest;
  }

  public Long getPromotionId() {
    return promotionId;
  }

  public Long getProductId() {
    return productId;
  }

  public boolean isGuest() {
    return guest;
  }
}
