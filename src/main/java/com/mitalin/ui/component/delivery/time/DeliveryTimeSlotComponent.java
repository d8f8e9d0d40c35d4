/*
 * Supplies the slot-picking variant of the delivery-time component. It forwards parent and owner
 * to DeliveryTimeComponent and builds a DeliveryTimeSlotUiView on the given event stream.
 */
package com.mitalin.ui.component.delivery.time;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.delivery.DeliveryTimeComponent;

public class DeliveryTimeSlotComponent extends DeliveryTimeComponent<DeliveryTimeSlotUiView> {

  public DeliveryTimeSlotComponent(@NonNull View parent, @NonNull LifecycleOwner owner) {
    super(parent, owner);
  }

  @NonNull @Override
  public DeliveryTimeSlotUiView onCreateView(View view, EventObservable eventObservable) {
    return new DeliveryTimeSlotUiView(view, eventObservable);
  }

}
