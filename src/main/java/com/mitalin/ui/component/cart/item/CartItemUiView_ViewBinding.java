/*
 * Binds CartItemUiView's recycler view field from the given root view by id, and clears it on
 * unbind. Butterknife's findRequiredViewAsType fails if that id is missing or has another type.
 */
package com.mitalin.ui.component.cart.item;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CartItemUiView_ViewBinding implements Unbinder {
  private CartItemUiView target;

  @UiThread public CartItemUiView_ViewBinding(CartItemUiView target, View source) {
    this.target = target;

    target.listLineItem = Utils.findRequiredViewAsType(source,
        R.id.ui_view_cart_item_recycler_view, "field 'listLineItem'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    CartItemUiView target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listLineItem = null;
  }
}
