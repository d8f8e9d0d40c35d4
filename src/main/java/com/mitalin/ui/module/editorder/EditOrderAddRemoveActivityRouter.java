/*
 * Builds the Intent that opens EditOrderAddRemoveActivity with an order number and the order's
 * edit time limit.
 */
package com.mitalin.ui.module.editorder;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

import java.util.Date;

/**
 * Builds the edit order intent. The keys must match those read in
 * EditOrderAddRemoveActivity_ExtrasBinding.
 */
public class EditOrderAddRemoveActivityRouter extends BaseActivityRouter {

  public EditOrderAddRemoveActivityRouter(String orderNumber, Date editOrderTimeLimit) {
    super();
    this.intent.putExtra("order_number", orderNumber);
    // Date is Serializable, so it travels as a serializable extra and is read back as
    // java.util.Date by the binding class.
    this.intent.putExtra("edit_order_time_limit", editOrderTimeLimit);
  }

  public static EditOrderAddRemoveActivityRouter newInstance(String orderNumber, Date editOrderTimeLimit) {
    // Same as calling the constructor.
    return new EditOrderAddRemoveActivityRouter(orderNumber, editOrderTimeLimit);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, EditOrderAddRemoveActivity.class);
  }
}
