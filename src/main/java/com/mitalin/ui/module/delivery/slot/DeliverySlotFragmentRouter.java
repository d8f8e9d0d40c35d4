/*
 * Packs the arguments for DeliverySlotFragment into intent extras and creates the fragment from
 * them. The key strings must match the ones read in DeliverySlotFragment_ExtrasBinding. A key
 * renamed on only one side leaves that fragment field at its default value.
 */
package com.mitalin.ui.module.delivery.slot;

import android.os.Parcelable;

import com.mitalin.ui.custom.bottomsheet.BottomSheetDialogFragmentV2Router;

public class DeliverySlotFragmentRouter extends BottomSheetDialogFragmentV2Router {
  public DeliverySlotFragmentRouter (
          boolean isDeliveryChecker,
          String orderNumber,
          long stockLocationId,
          String timeZone
  ) {
    super();
    intent.putExtra("is_delivery_checker", isDeliveryChecker);
    intent.putExtra("order_number", orderNumber);
    intent.putExtra("stock_location_id", stockLocationId);
    intent.putExtra("time_zone", timeZone);
  }

  public static DeliverySlotFragmentRouter newInstance(
          boolean isDeliveryChecker,
          String orderNumber,
          long stockLocationId,
          String timeZone
  ) {
    return new DeliverySlotFragmentRouter(
            isDeliveryChecker,
            orderNumber,
            stockLocationId,
            timeZone
    );
  }

  /**
   * The selected slot is optional. Returning this lets the call be chained between newInstance and
   * create.
   */
  public DeliverySlotFragmentRouter putSelectedSlot(Parcelable item) {
    intent.putExtra("slot", item);
    return this;
  }

  @Override
  public DeliverySlotFragment create(){ return super.createV4(DeliverySlotFragment.class); }
}
