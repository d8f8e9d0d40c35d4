/*
 * Butter Knife binding for CartStoreInfoUiView: the constructor assigns each annotated field from
 * the source view tree, and unbind clears those fields again. One instance serves one bind
 * followed by one unbind.
 */
package com.mitalin.ui.component.cart.storeinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CartStoreInfoUiView_ViewBinding implements Unbinder {
  private CartStoreInfoUiView target;

  @UiThread
  public CartStoreInfoUiView_ViewBinding(CartStoreInfoUiView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if an ID is absent or has
    // another view type, so a layout missing any of these five views fails at bind time.
    target.stockLocationName = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_store_info_name, "field 'stockLocationName'", TextView.class);
    target.stockLocationState = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_store_info_state, "field 'stockLocationState'", TextView.class);
    target.productCounter = Utils.findRequiredViewAsType(source, R.id.ui_view_cart_store_info_product_counter, "field 'productCounter'", TextView.class);
    target.weightContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_weight_info_container, "field 'weightContainer'", RelativeLayout.class);
    target.itemCannotBeModifiedContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_item_cannot_be_modified, "field 'itemCannotBeModifiedContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartStoreInfoUiView target = this.target;
    // Because target is cleared first, a second unbind throws here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockLocationName = null;
    target.stockLocationState = null;
    target.productCounter = null;
    target.weightContainer = null;
    target.itemCannotBeModifiedContainer = null;
  }
}
