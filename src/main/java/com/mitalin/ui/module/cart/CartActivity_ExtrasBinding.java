/*
 * Reads order_number and show_add_more into CartActivity by key, after the base activity binding
 * has run through the super call.
 */
package com.mitalin.ui.module.cart;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class CartActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public CartActivity_ExtrasBinding(CartActivity target, Bundle savedInstanceState,
      Bundle... defaultExtras) {
    super(target, savedInstanceState, defaultExtras);
    // Each extra is read in its own try block. A failure prints its trace and leaves that field as
    // it was.
    try {
      target.orderNumber = get("order_number", target.orderNumber, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      target.showAddMore = get("show_add_more", target.showAddMore, Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
