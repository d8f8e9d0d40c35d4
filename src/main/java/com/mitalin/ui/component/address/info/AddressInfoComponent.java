/*
 * Shows the address from AddressLoaded events in an AddressInfoUiView. onCreateView builds the
 * view with the shared event observable. subscribeLoaded passes the address line and the isGps
 * flag to that view, which chooses the text to display.
 */
package com.mitalin.ui.component.address.info;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class AddressInfoComponent extends BaseComponent<AddressInfoUiView> {

  public AddressInfoComponent(@NonNull View rootView, @NonNull LifecycleOwner componentLifecycle) {
    super(rootView, componentLifecycle);
  }

  @NonNull
  @Override
  public AddressInfoUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new AddressInfoUiView(rootView, eventObservable);
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeLoaded(AddressLoaded event) {
    // The Address is read without a null check, so an event with null data fails at the field
    // reads on the next line.
    Address address = event.getData();
    getUiView().setAddressInfo(address.address1, address.isGps);
  }
}
