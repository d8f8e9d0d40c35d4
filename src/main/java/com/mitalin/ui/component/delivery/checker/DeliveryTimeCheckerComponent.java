/*
 * Supplies the checker variant of the delivery-time component. It passes parent and owner up to
 * DeliveryTimeComponent, and when asked for its view it returns a DeliveryTimeCheckerUiView wired
 * to the given event stream.
 */
package com.mitalin.ui.component.delivery.checker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.delivery.DeliveryTimeComponent;

public class DeliveryTimeCheckerComponent extends DeliveryTimeComponent<DeliveryTimeCheckerUiView> {

  public DeliveryTimeCheckerComponent(@NonNull View parent, @NonNull LifecycleOwner owner) {
    super(parent, owner);
  }

  @NonNull @Override public DeliveryTimeCheckerUiView onCreateView(View view,
      EventObservable eventObservable) {
    return new DeliveryTimeCheckerUiView(view, eventObservable);
  }

}
