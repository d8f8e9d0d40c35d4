/*
 * Binds HeaderLowStockPopupUiView's four views. The constructor finds the name, unit-price, price
 * and image views by id and fails at once if any is missing or has the wrong type. unbind drops
 * the reference to the view and sets all four fields to null so they stop holding the layout.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class HeaderLowStockPopupUiView_ViewBinding implements Unbinder {
  private HeaderLowStockPopupUiView target;

  @UiThread
  public HeaderLowStockPopupUiView_ViewBinding(HeaderLowStockPopupUiView target, View source) {
    this.target = target;

    target.productName = Utils.findRequiredViewAsType(source, R.id.ui_view_product_name_textview, "field 'productName'", AppCompatTextView.class);
    target.productWeight = Utils.findRequiredViewAsType(source, R.id.ui_view_product_weight_textview, "field 'productWeight'", AppCompatTextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_product_price_textview, "field 'productPrice'", AppCompatTextView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.ui_view_oos_dialog_product_image, "field 'productImage'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderLowStockPopupUiView target = this.target;
    // unbind may run once per binding; a second call throws IllegalStateException because the
    // target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productName = null;
    target.productWeight = null;
    target.productPrice = null;
    target.productImage = null;
  }
}
