/*
 * Builds the Intent for PaymentPromotionDetailActivity. The promotion payment goes under the key
 * "promotion_credit_card", next to the payment method type and position, and
 * PaymentPromotionDetailActivity_ExtrasBinding reads all three back.
 */
package com.mitalin.ui.module.promotion.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mitalin.extras.ActivityIntentFactory;

public class PaymentPromotionDetailActivityRouter extends ActivityIntentFactory {

  public PaymentPromotionDetailActivityRouter(String paymentMethodType, Integer position, Parcelable promotionPayment) {
    super();
    intent.putExtra("payment_method_type", paymentMethodType);
    intent.putExtra("position", position);
    intent.putExtra("promotion_credit_card", promotionPayment);
  }

  public static PaymentPromotionDetailActivityRouter newInstance(String paymentMethodType, Integer position, Parcelable promotionPayment) {
    return new PaymentPromotionDetailActivityRouter(paymentMethodType, position, promotionPayment);
  }

  public Intent create(Context context) {
    return super.create(context, PaymentPromotionDetailActivity.class);
  }
}
