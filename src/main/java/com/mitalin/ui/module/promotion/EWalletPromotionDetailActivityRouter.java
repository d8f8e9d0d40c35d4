/*
 * Builds the intent that opens EWalletPromotionDetailActivity, storing each argument under the
 * extra key that EWalletPromotionDetailActivity_ExtrasBinding reads back; the promotion goes under
 * promotion_credit_card.
 */
package com.mitalin.ui.module.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mitalin.ui.module.BaseActivityRouter;

public class EWalletPromotionDetailActivityRouter extends BaseActivityRouter {
  public EWalletPromotionDetailActivityRouter(String ewalletType, String orderNumber, String phoneNumber, Integer position, Parcelable promotionPayment, String checkoutUrl) {
    super();
    intent.putExtra("ewalletType", ewalletType);
    intent.putExtra("order_number", orderNumber);
    intent.putExtra("phone_number", phoneNumber);
    intent.putExtra("position", position);
    intent.putExtra("promotion_credit_card", promotionPayment);
    intent.putExtra("checkout_url", checkoutUrl);
  }



  public static EWalletPromotionDetailActivityRouter newInstance(String ewalletType, String orderNumber, String phoneNumber, Integer position, Parcelable promotionPayment, String checkoutUrl) {
    return new EWalletPromotionDetailActivityRouter(ewalletType, orderNumber, phoneNumber, position, promotionPayment, checkoutUrl);
  }


  @Override
  public Intent create(Context context) {
    return super.create(context, EWalletPromotionDetailActivity.class);
  }

  /**
   * Optional; passing false makes the detail screen's button only return a result to the caller.
   * Returns this so it can be chained before create.
   */
  public EWalletPromotionDetailActivityRouter putIsActionShow(Boolean isActionShow) {
    intent.putExtra("is_action_show", isActionShow);
    return this;
  }
}
