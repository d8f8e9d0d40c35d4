/*
 * Builds the intent for CartActivity. The constructor puts the order number, putShowAddMore chains
 * the optional flag, and create() targets CartActivity.
 */
package com.mitalin.ui.module.cart;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the intent for CartActivity. The extra keys must match those read in
 * CartActivity_ExtrasBinding.
 */
public class CartActivityRouter extends BaseActivityRouter {

  public CartActivityRouter(String orderNumber) {
    intent.putExtra("order_number", orderNumber);
  }

  public static CartActivityRouter newInstance(String orderNumber) {
    return new CartActivityRouter(orderNumber);
  }

  @Override public Intent create(Context context) {
    return super.create(context, CartActivity.class);
  }

  /**
   * The flag is kept as a boxed Boolean, matching the Boolean.class that
   * CartActivity_ExtrasBinding reads it back with.
   */
  public CartActivityRouter putShowAddMore(Boolean showAddMore) {
    intent.putExtra("show_add_more", showAddMore);
    return this;
  }
}
