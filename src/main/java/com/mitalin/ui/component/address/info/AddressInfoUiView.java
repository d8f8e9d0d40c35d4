/*
 * Shows the address text for AddressInfoComponent. Where the layout has a component_address_info
 * view, a tap on it becomes an IntentOpenAddressPicker event.
 */
package com.mitalin.ui.component.address.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenAddressPicker;

public class AddressInfoUiView extends BaseUiView {

  @BindView(R.id.ui_view_address_info_text_view_address) TextView addressTextView;

  public AddressInfoUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  @Optional @OnClick(R.id.component_address_info) public void onClickAddressInfo() {
    eventObservable.emit(AddressInfoComponent.class, new IntentOpenAddressPicker());
  }

  public void setAddressInfo(String addressInfo, boolean isGps) {
    // When isGps is true, the current_location string is shown and addressInfo is ignored. For
    // example, ("any", true) shows the current_location text.
    addressTextView.setText(isGps ? getContext().getString(R.string.current_location) : addressInfo);
  }
}
