/*
 * Copies launch extras into the package-private fields of DeliverySlotFragment when the binding is
 * constructed. Each field is read on its own, and the field's current value is passed to get along
 * with the key and the expected type. A failure on one key is printed and skipped, so the
 * remaining fields are still filled. The "slot" key is only present when the router's
 * putSelectedSlot was called.
 */
package com.mitalin.ui.module.delivery.slot;

import android.os.Bundle;

import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.custom.bottomsheet.BottomSheetDialogFragmentV2_ExtrasBinding;

public class DeliverySlotFragment_ExtrasBinding extends BottomSheetDialogFragmentV2_ExtrasBinding {
  public DeliverySlotFragment_ExtrasBinding(DeliverySlotFragment target,
      Bundle savedInstanceState, Bundle... bundles) {
    // The superclass receives the saved state and the bundles before any get call, so the lookups
    // below can read from them.
    super(target, savedInstanceState, bundles);
    try {
      target.isDeliveryChecker = (boolean) get("is_delivery_checker", target.isDeliveryChecker, boolean.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }
    try {
      target.timeZone = (java.lang.String) get("time_zone", target.timeZone, java.lang.String.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }
    try {
      target.stockLocationId = (long) get("stock_location_id", target.stockLocationId, long.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }
    try {
      target.orderNumber = (java.lang.String) get("order_number", target.orderNumber, java.lang.String.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }
    try {
      target.selectedSlot = (Slot) get("slot", target.selectedSlot, Slot.class);
    } catch (java.lang.Exception e) {
      e.printStackTrace();
    }
  }
}
