/*
 * Copies launch extras into DeliveryOptionActivity's fields, using each field's current value as
 * the default passed to get. Each field is read inside its own try block. A failed read or cast
 * only prints a stack trace and leaves that field unchanged, while the remaining fields are still
 * read. Keys match those written by DeliveryOptionActivityRouter.
 */
package com.mitalin.ui.module.delivery;

import android.os.Bundle;

import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class DeliveryOptionActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public DeliveryOptionActivity_ExtrasBinding(DeliveryOptionActivity target, Bundle savedInstanceState,
      Bundle... defaultExtras) {
    super(target, savedInstanceState, defaultExtras);
    try {
      target.isOrderFee = (Boolean) get("is_order_fee", target.isOrderFee, Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      target.stockLocationId = (Long) get("stocklocation_id", target.stockLocationId, Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // Passing the field's current value as the default keeps isEditOrder at Boolean.FALSE when
      // get returns that default.
      target.isEditOrder = (Boolean) get("is_edit_order", target.isEditOrder, Boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      target.orderNumber = (String) get("order_number", target.orderNumber, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      target.basketType = (String) get("basket_type", target.basketType, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // The "slot" key is the Parcelable set by putSelectedSlot. A failed cast leaves selectedSlot
      // null, so onDidCreate skips preselection.
      target.selectedSlot = (Slot) get("slot", target.selectedSlot, Slot.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
