/*
 * Holds the store home header views bound by StoreHomeInfoUiView_ViewBinding and offers the
 * setters that StoreHomeInfoComponent calls: images loaded through WrapperPicasso, the location
 * name, the "see all" link, the store-front section, and the empty-slot banner with its shimmer.
 * Clicks on the link, the store-front image and the banner become events on the event bus. The
 * first two are keyed to StoreHomeInfoComponent and the banner to UserInteractionEvent.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenStoreInformationDialog;
import com.mitalin.ui.event.userinteractionevent.IntentShowListStockLocation;
import com.mitalin.ui.event.userinteractionevent.OnClickEmptySlotBanner;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.module.WrapperPicasso;

public class StoreHomeInfoUiView extends BaseUiView {

  @BindView(R.id.ui_view_stock_location_thumbnail_image_view)
  ImageView ivStockLocationThumbnail;

  @BindView(R.id.ui_view_stock_location_background_image_view)
  ImageView ivStockLocationBackground;

  @BindView(R.id.ui_view_stock_location_name)
  TextView uiViewStockLocationName;

  @BindView(R.id.ui_view_list_stock_location)
  TextView uiViewStockLocationListSize;

  @BindView(R.id.component_store_information_section)
  CardView storeInformationSectionContainer;

  @BindView(R.id.ui_view_store_information_section_image)
  ImageView ivStoreInformationSection;

  @BindView(R.id.component_empty_slot_banner)
  CardView cvEmptySlotBannerContainer;

  @BindView(R.id.ui_view_title_empty_slot)
  TextView tvTitleEmptySlot;

  @BindView(R.id.ui_view_empty_slot_banner_loading)
  ShimmerFrameLayout sflEmptySlotBannerLoading;

  public StoreHomeInfoUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  public void setImageStockLocation(String backgroundUrl, String thumbnailUrl) {
    // The background is scaled to fill its view and cropped, while the thumbnail is scaled to fit
    // whole. The thumbnail uses the same resource for its placeholder and its error image; the
    // background uses a different error resource.
    createPicasso().load(backgroundUrl).fit().centerCrop()
        .placeholder(2131231874)
        .error(2131231991)
        .into(ivStockLocationBackground);

    createPicasso().load(thumbnailUrl).fit().centerInside()
        .placeholder(2131231874)
        .error(2131231874)
        .into(ivStockLocationThumbnail);
  }

  /**
   * Kept as a separate method so tests can replace the Picasso wrapper used by
   * setImageStockLocation. showStoreInfoFrontImage does not go through it.
   */
  @VisibleForTesting
  public WrapperPicasso createPicasso() {
    return WrapperPicasso.with(getContext());
  }

  public void setStockLocationName(String stockLocationName) {
    uiViewStockLocationName.setText(stockLocationName);
  }

  @OnClick(R.id.ui_view_list_stock_location)
  public void listStockLocationOnClick() {
    eventObservable.emit(StoreHomeInfoComponent.class, IntentShowListStockLocation.newInstance());
  }

  public void setListStockLocation(int listSize) {
    uiViewStockLocationListSize.setVisibility(View.VISIBLE);
    // Joins two strings with a space, the second formatted with the count. For listSize 3 the
    // result is the see_all text, a space, then the outlets text holding "3".
    String viewTitle = getContext().getString(R.string.see_all) + " "
          + getContext().getString(R.string.outlets, String.valueOf(listSize));
    uiViewStockLocationListSize.setText(viewTitle);
  }

  public void hideListStockLocation() {
    uiViewStockLocationListSize.setVisibility(View.GONE);
  }

  public void hideLoadingEmptySlotBanner() {
    // Stops the animation begun in showLoadingEmptySlotBanner before hiding the layout.
    sflEmptySlotBannerLoading.stopShimmer();
    sflEmptySlotBannerLoading.setVisibility(View.GONE);
  }

  @OnClick(R.id.ui_view_store_information_section_image)
  public void onClick() {
    eventObservable.emit(StoreHomeInfoComponent.class, IntentOpenStoreInformationDialog.getInstance());
  }

  public void showStoreInfoFrontImage(String storeFrontImage) {
    storeInformationSectionContainer.setVisibility(View.VISIBLE);
    // Drops any pending load into this image view before the new one starts.
    WrapperPicasso.with(getContext()).cancelRequest(ivStoreInformationSection);
    WrapperPicasso.with(getContext())
        .load(storeFrontImage)
        .placeholder(2131231866)
        .fit().centerCrop()
        .into(ivStoreInformationSection);
  }

  public void hideStoreInfoFrontImage() {
    storeInformationSectionContainer.setVisibility(View.GONE);
  }

  @OnClick(R.id.component_empty_slot_banner)
  public void emptySlotBannerClicked() {
    eventObservable.emit(UserInteractionEvent.class, OnClickEmptySlotBanner.newInstance());
  }

  public void showEmptySlotBanner(int daysCount) {
    cvEmptySlotBannerContainer.setVisibility(View.VISIBLE);
    // Zero days uses a fixed string, and any other count picks a plural form. For example, 2
    // selects the quantity form for 2 and formats 2 into it.
    if (daysCount == 0) {
      tvTitleEmptySlot.setText(getContext().getString(R.string.title_empty_slot_banner_few_days));
    } else {
      tvTitleEmptySlot.setText(getContext().getResources()
          .getQuantityString(R.plurals.title_empty_slot_banner, daysCount,
              daysCount));
    }
    // Hides the store-front section whenever the banner is shown.
    hideStoreInfoFrontImage();
  }

  public void showLoadingEmptySlotBanner() {
    sflEmptySlotBannerLoading.setVisibility(View.VISIBLE);
    // Hides any banner left from an earlier result while the new one loads.
    cvEmptySlotBannerContainer.setVisibility(View.GONE);
    sflEmptySlotBannerLoading.startShimmer();
  }
}
