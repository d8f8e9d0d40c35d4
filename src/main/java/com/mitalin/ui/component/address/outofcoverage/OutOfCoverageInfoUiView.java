/*
 * Shows why an address lies outside coverage: a text line with the address, and an image of the
 * service range loaded from a URL through WrapperPicasso. A fixed drawable resource serves as
 * placeholder, as error image, and as fallback when the URL is null or empty. Two click handlers
 * emit navigation intents under OutOfCoverageInfoComponent.class, one to request a store and one
 * to pick another address.
 */
package com.mitalin.ui.component.address.outofcoverage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenAddressPicker;
import com.mitalin.ui.event.IntentOpenRequestStore;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class OutOfCoverageInfoUiView extends BaseUiView {

  @BindView(R.id.ui_view_info_area_range_imageview) ImageView ivInfoAreaRange;
  @BindView(R.id.ui_view_address_info_textview) TextView tvAddressInfo;

  public OutOfCoverageInfoUiView(@NonNull View rootView,
      @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  public void setAddressInfo(String addressInfo) {
    // When StringUtils.isNotEmpty rejects the value, the text view keeps what it showed before.
    if (StringUtils.isNotEmpty(addressInfo)) tvAddressInfo.setText(addressInfo);
  }

  /**
   * fit() with centerInside() scales the whole image to fit inside the ImageView without cropping;
   * the same drawable covers both the wait and a failed load.
   */
  public void setImageRangeArea(String imageRangeArea) {
    if (StringUtils.isNotEmpty(imageRangeArea))
      WrapperPicasso.with(getContext())
          .load(imageRangeArea)
          .placeholder(2131231875)
          .fit()
          .centerInside()
          .error(2131231875)
          .into(ivInfoAreaRange);
    else fallbackImageError();
  }

  /**
   * Used when StringUtils.isNotEmpty rejects the URL: loads that drawable directly, with no placeholder.
   */
  private void fallbackImageError(){
    WrapperPicasso.with(getContext())
        .load(2131231875)
        .noPlaceholder()
        .into(ivInfoAreaRange);
  }

  /**
   * Emits the shared instance returned by getInstance() rather than a new event.
   */
  @OnClick(R.id.ui_view_request_store_textview)
  public void requestStoreOnClick() {
    eventObservable.emit(OutOfCoverageInfoComponent.class, IntentOpenRequestStore.getInstance());
  }

  /**
   * Unlike the request-store click, each tap builds a fresh IntentOpenAddressPicker.
   */
  @OnClick(R.id.ui_view_change_location_textview)
  public void changeLocationOnClick() {
    eventObservable.emit(OutOfCoverageInfoComponent.class, new IntentOpenAddressPicker());
  }
}
