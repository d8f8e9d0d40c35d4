/*
 * Builds the Intent that opens DeliveryOptionActivity. The constructor stores the order number and
 * stock location, and each put method adds an optional extra and returns the router for chaining.
 * The extra keys must match the ones DeliveryOptionActivity_ExtrasBinding reads, or those fields
 * keep their defaults.
 */
package com.mitalin.ui.module.delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mitalin.ui.module.BaseActivityRouter;

public class DeliveryOptionActivityRouter extends BaseActivityRouter {

  public DeliveryOptionActivityRouter(String orderNumber, Long stockLocationId) {
    intent.putExtra("order_number", orderNumber);
    intent.putExtra("stocklocation_id", stockLocationId);
  }

  public static DeliveryOptionActivityRouter newInstance(String orderNumber,
                                                         Long stockLocationId) {
    return new DeliveryOptionActivityRouter(orderNumber, stockLocationId);
  }

  /**
   * Delegates to the base router with the target activity class, so the collected extras travel
   * with it.
   */
  @Override public Intent create(Context context) {
    return super.create(context, DeliveryOptionActivity.class);
  }

  public DeliveryOptionActivityRouter putBasketType(String basketType) {
    intent.putExtra("basket_type", basketType);
    return this;
  }

  public DeliveryOptionActivityRouter putIsEditOrder(Boolean isEditOrder) {
    intent.putExtra("is_edit_order", isEditOrder);
    return this;
  }

  public DeliveryOptionActivityRouter putIsOrderFee(Boolean isOrderFee) {
    intent.putExtra("is_order_fee", isOrderFee);
    return this;
  }

  /**
   * Stored as a Parcelable under "slot". The binding reads it back as a Slot.
   */
  public DeliveryOptionActivityRouter putSelectedSlot(Parcelable selectedSlot) {
    intent.putExtra("slot", selectedSlot);
    return this;
  }
}
