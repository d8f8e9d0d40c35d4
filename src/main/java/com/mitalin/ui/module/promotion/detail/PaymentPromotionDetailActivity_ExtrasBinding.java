/*
 * Copies the three payment-promotion extras into the activity's fields. Each key is read in its
 * own try block, so one failed read only prints a stack trace and leaves that field unchanged.
 */
package com.mitalin.ui.module.promotion.detail;

import android.os.Bundle;

import com.mitalin.extras.BundleExtras;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;

public class PaymentPromotionDetailActivity_ExtrasBinding extends BundleExtras {
  public PaymentPromotionDetailActivity_ExtrasBinding(PaymentPromotionDetailActivity target, Bundle savedInstanceState, Bundle... args) {
    super(savedInstanceState, args);
    try {
      target.promotionPayment = get("promotion_credit_card", target.promotionPayment, PromotionPayment.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.paymentMethodType = get("payment_method_type", target.paymentMethodType, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.position = get("position", target.position, Integer.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
