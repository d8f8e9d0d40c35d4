package com.mitalin.ui.module.popup;

import android.os.Bundle;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.PopupDialogPayload;
import com.mitalin.ui.component.popup.PopupDialogComponent;
import com.mitalin.ui.event.uistateevent.AddressConfirmed;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

/**
 * Asks the user to confirm the pinned delivery address. Confirm is reported to the screen that
 * showed it as AddressConfirmed under PopupDialogComponent.class; change closes the popup, which
 * is reported like any popup's.
 */
public class PopupAddressDialogFragment extends PopupDialogFragment {

  @Override PopupDialogPayload createPayload(Bundle args) {
    PopupDialogPayload payload = super.createPayload(args);
    payload.setPopupTitle(getString(R.string.to_confirm_your_delivery_address));
    payload.setPopupSubTitle(args.getString("pin_address"));
    payload.setPrimaryButtonText(getString(R.string.Confirm));
    payload.setSecondaryButtonText(getString(R.string.change));
    return payload;
  }

  @Subscribe(PopupDialogComponent.class)
  @Override public void onSelectItem(OnSelectItem<String> event) {
    EventObservable host = getHostEventObservable();
    if ("primary".equals(event.getItem()) && host != null) {
      host.emit(PopupDialogComponent.class, new AddressConfirmed());
    }
    dismissAllowingStateLoss();
  }
}
