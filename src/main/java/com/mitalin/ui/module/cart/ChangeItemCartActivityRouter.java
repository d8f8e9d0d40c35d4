package com.mitalin.ui.module.cart;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the intent for ChangeItemCartActivity, which is bound by CartActivity_ExtrasBinding: the
 * extra keys are the cart's.
 */
public class ChangeItemCartActivityRouter extends BaseActivityRouter {

  public ChangeItemCartActivityRouter(String orderNumber) {
    intent.putExtra("order_number", orderNumber);
  }

  public static ChangeItemCartActivityRouter newInstance(String orderNumber) {
    return new ChangeItemCartActivityRouter(orderNumber);
  }

  @Override public Intent create(Context context) {
    return super.create(context, ChangeItemCartActivity.class);
  }

  public ChangeItemCartActivityRouter putShowAddMore(Boolean showAddMore) {
    intent.putExtra("show_add_more", showAddMore);
    return this;
  }
}
