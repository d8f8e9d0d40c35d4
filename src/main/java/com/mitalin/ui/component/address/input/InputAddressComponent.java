/*
 * Wires the address search box to the event bus: the component builds an InputAddressUiView over
 * the given root view and, once created, runs its setup so the search field opens focused and
 * starts listening for typed text.
 */
package com.mitalin.ui.component.address.input;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseComponent;

public class InputAddressComponent extends BaseComponent<InputAddressUiView> {
  public InputAddressComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
    super(rootView, lifecycleOwner);
  }

  @Override public void onCreate() {
    super.onCreate();
    getUiView().setup();
  }

  @NonNull @Override public InputAddressUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new InputAddressUiView(rootView, eventObservable);
  }
}
