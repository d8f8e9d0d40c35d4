/*
 * Delivery-time view for the checker variant, which changes only how loaded slots reach the time
 * adapter.
 */
package com.mitalin.ui.component.delivery.checker;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.delivery.DeliveryTimeUiView;

import java.util.List;

public class DeliveryTimeCheckerUiView extends DeliveryTimeUiView {

  public DeliveryTimeCheckerUiView(@NonNull View attachedView, @NonNull EventObservable eventObservable) {
    super(attachedView, eventObservable);
  }

  @Override public void loadSlotTime(List<Slot> slotList) {
    // The base class handles the slots first; the adapter then gets the same list with true as its
    // flag, where the slot-picking view passes false.
    super.loadSlotTime(slotList);
    getSlotTimeAdapter().setSlotTime(slotList, true);
  }

}
