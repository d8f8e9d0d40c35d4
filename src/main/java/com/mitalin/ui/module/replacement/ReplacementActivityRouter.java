/*
 * Builds the Intent that opens ReplacementActivity, putting the order number, edit mode, order
 * status and payment method under the extra keys ReplacementActivity_ExtrasBinding reads. The
 * order number comes through the constructor, and each put method returns the router so calls can
 * be chained before create.
 */
package com.mitalin.ui.module.replacement;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class ReplacementActivityRouter extends BaseActivityRouter {
  public ReplacementActivityRouter(String orderNumber) {
    intent.putExtra("order_number", orderNumber);
  }

  public static ReplacementActivityRouter newInstance(String orderNumber) {
    return new ReplacementActivityRouter(orderNumber);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, ReplacementActivity.class);
  }

  public ReplacementActivityRouter putEditMode(boolean editMode) {
    intent.putExtra("edit_mode", editMode);
    return this;
  }

  public ReplacementActivityRouter putOrderStatus(String orderStatus) {
    intent.putExtra("order_status", orderStatus);
    return this;
  }

  public ReplacementActivityRouter putPaymentMethod(String paymentMethod) {
    intent.putExtra("payment_method", paymentMethod);
    return this;
  }
}
