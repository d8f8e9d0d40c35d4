/*
 * Wires StoreHomeInfoUiView to its layout. The constructor looks up each required view by id under
 * source, casts it, stores it in the target's fields, and attaches debouncing click listeners to
 * the three clickable views. unbind undoes this once: it nulls the fields and removes the
 * listeners, so the views no longer reference the target.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;

public class StoreHomeInfoUiView_ViewBinding implements Unbinder {
  private StoreHomeInfoUiView target;

  /**
   * These three references are kept only so unbind can remove the click listeners from the same
   * view objects.
   */
  private View listStockLocationView;
  private View ivStoreInformationSectionView;
  private View emptySlotBannerView;

  /**
   * Must run on the UI thread. A view that is missing from source, or is of the wrong type, makes
   * the lookup throw, and the quoted field description appears in the message.
   */
  @UiThread
  public StoreHomeInfoUiView_ViewBinding(final StoreHomeInfoUiView target, View source) {
    this.target = target;

    target.ivStockLocationThumbnail = Utils.findRequiredViewAsType(source, R.id.ui_view_stock_location_thumbnail_image_view, "field 'ivStockLocationThumbnail'", ImageView.class);
    target.ivStockLocationBackground = Utils.findRequiredViewAsType(source, R.id.ui_view_stock_location_background_image_view, "field 'ivStockLocationBackground'", ImageView.class);
    target.uiViewStockLocationName = Utils.findRequiredViewAsType(source, R.id.ui_view_stock_location_name, "field 'uiViewStockLocationName'", TextView.class);
    View view;
    // Each clickable view is first found untyped, so the same View can be cast into the target's
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.ui_view_list_stock_location, "field 'uiViewStockLocationListSize' and method 'listStockLocationOnClick'");
    target.uiViewStockLocationListSize = Utils.castView(view, R.id.ui_view_list_stock_location, "field 'uiViewStockLocationListSize'", TextView.class);
    listStockLocationView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // quick burst of taps calls listStockLocationOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listStockLocationOnClick();
      }
    });
    target.storeInformationSectionContainer = Utils.findRequiredViewAsType(source, R.id.component_store_information_section, "field 'storeInformationSectionContainer'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_store_information_section_image, "field 'ivStoreInformationSection' and method 'onClick'");
    target.ivStoreInformationSection = Utils.castView(view, R.id.ui_view_store_information_section_image, "field 'ivStoreInformationSection'", ImageView.class);
    ivStoreInformationSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // The banner follows the same pattern, and its clicks reach emptySlotBannerClicked, which
    // emits on a different event key from the other two handlers.
    view = Utils.findRequiredView(source, R.id.component_empty_slot_banner, "field 'cvEmptySlotBannerContainer' and method 'emptySlotBannerClicked'");
    target.cvEmptySlotBannerContainer = Utils.castView(view, R.id.component_empty_slot_banner, "field 'cvEmptySlotBannerContainer'", CardView.class);
    emptySlotBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emptySlotBannerClicked();
      }
    });
    target.tvTitleEmptySlot = Utils.findRequiredViewAsType(source, R.id.ui_view_title_empty_slot, "field 'tvTitleEmptySlot'", TextView.class);
    target.sflEmptySlotBannerLoading = Utils.findRequiredViewAsType(source, R.id.ui_view_empty_slot_banner_loading, "field 'sflEmptySlotBannerLoading'", ShimmerFrameLayout.class);
  }

  /**
   * Subclasses that override this method must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    StoreHomeInfoUiView target = this.target;
    // A second call throws, because target is cleared before anything else is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStockLocationThumbnail = null;
    target.ivStockLocationBackground = null;
    target.uiViewStockLocationName = null;
    target.uiViewStockLocationListSize = null;
    target.storeInformationSectionContainer = null;
    target.ivStoreInformationSection = null;
    target.cvEmptySlotBannerContainer = null;
    target.tvTitleEmptySlot = null;
    target.sflEmptySlotBannerLoading = null;

    // The listeners are removed last. Each one holds the target, so removing them means the views
    // no longer keep the target reachable.
    listStockLocationView.setOnClickListener(null);
    listStockLocationView = null;
    ivStoreInformationSectionView.setOnClickListener(null);
    ivStoreInformationSectionView = null;
    emptySlotBannerView.setOnClickListener(null);
    emptySlotBannerView = null;
  }
}
