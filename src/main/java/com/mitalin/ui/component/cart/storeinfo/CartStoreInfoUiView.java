/*
 * Holds the bound views of the cart store header and turns the component's plain values into text,
 * colors and visibility. Each method touches only its own view, so the component can call them in
 * any order.
 */
package com.mitalin.ui.component.cart.storeinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;

public class CartStoreInfoUiView extends BaseUiView {

  @BindView(R.id.ui_view_cart_store_info_name) TextView stockLocationName;
  @BindView(R.id.ui_view_cart_store_info_state) TextView stockLocationState;
  @BindView(R.id.ui_view_cart_store_info_product_counter) TextView productCounter;
  @BindView(R.id.ui_view_weight_info_container) RelativeLayout weightContainer;
  @BindView(R.id.ui_view_item_cannot_be_modified) RelativeLayout itemCannotBeModifiedContainer;

  public CartStoreInfoUiView(@NonNull View itemView, @NonNull EventObservable eventObservable) {
    super(itemView, eventObservable);
  }
  
  public void hideWeightInfo() {
    weightContainer.setVisibility(View.GONE);
  }

  public void loadStockLocationName(String stockLocationNameText) {
    stockLocationName.setText(stockLocationNameText);
  }

  /**
   * True shows the active_cart string in the secondary highlight color, and false shows
   * saved_store in the asset color. The component passes true when the order and current locations
   * match by remoteId, or when only the current one exists.
   */
  public void loadStockLocationState(boolean isDifferentLocation) {
    if (isDifferentLocation) {
      stockLocationState.setText(getContext().getString(R.string.active_cart));
      stockLocationState.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_text_highlight_secondary));
    } else {
      stockLocationState.setText(getContext().getString(R.string.saved_store));
      stockLocationState.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_asset_black_05));
    }
  }

  public void loadStoreInfo(int counter) {
    // The count is passed as the format argument of the cart_product_counter string resource.
    productCounter.setText(getContext().getString(R.string.cart_product_counter, counter));
  }

  /**
   * Uses GONE rather than INVISIBLE, so the hidden banner takes no layout space.
   */
  public void showItemCannotBeModifiedInfo(boolean visibility) {
    if (visibility) {
      itemCannotBeModifiedContainer.setVisibility(View.VISIBLE);
    } else {
      itemCannotBeModifiedContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Shown when any line item's product carries average-weight data, as decided by the component.
   */
  public void showWeightInfo() {
    weightContainer.setVisibility(View.VISIBLE);
  }
}
