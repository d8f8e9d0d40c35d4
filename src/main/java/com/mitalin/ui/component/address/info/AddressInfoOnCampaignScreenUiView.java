/*
 * Holds the address text and the change-address button shown on the campaign screen. ButterKnife
 * fills both fields and routes button clicks to changeAddressOnClick. The component updates the
 * view through setAddressInfo and setColorChangeButton.
 */
package com.mitalin.ui.component.address.info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenAddressPicker;

public class AddressInfoOnCampaignScreenUiView extends BaseUiView {

  @BindView(R.id.ui_view_address_info_text_view_address) TextView uiViewAddressInfo;
  @BindView(R.id.ui_view_change_button_address_campaign) Button uiViewChangeButtonAddressCampaign;

  public AddressInfoOnCampaignScreenUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  @OnClick(R.id.ui_view_change_button_address_campaign) public void changeAddressOnClick() {
    // The event is emitted under AddressInfoComponent.class, as AddressInfoUiView does, so
    // listeners keyed to that class get picker requests from both views.
    eventObservable.emit(AddressInfoComponent.class, new IntentOpenAddressPicker());
  }

  public void setAddressInfo(String addressInfo) {
    uiViewAddressInfo.setText(addressInfo);
  }

  /**
   * true sets background_button_hf_fresh_100 and false sets background_button_hf_happy_100. Each
   * call replaces the background set by the last one.
   */
  public void setColorChangeButton(boolean isFreshProduct) {
    if (isFreshProduct) {
      uiViewChangeButtonAddressCampaign.setBackgroundResource(R.drawable.background_button_hf_fresh_100);
    } else {
      uiViewChangeButtonAddressCampaign.setBackgroundResource(R.drawable.background_button_hf_happy_100);
    }
  }
}
