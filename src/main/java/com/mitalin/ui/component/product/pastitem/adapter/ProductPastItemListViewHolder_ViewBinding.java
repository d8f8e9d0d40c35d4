/*
 * Connects ProductPastItemListViewHolder to its item layout. The constructor looks up each view by
 * id, stores it in the holder's fields and routes taps on the plus and minus images to the
 * holder's click handlers, and unbind reverses all of this. Every lookup is required, so a layout
 * missing any of these ids fails at construction with the field name in the error.
 */
package com.mitalin.ui.component.product.pastitem.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductPastItemListViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ProductPastItemListViewHolder target;

  /**
   * The two click targets are kept so unbind can detach their listeners.
   */
  private View minusCartView;

  private View plusCartView;

  @UiThread
  public ProductPastItemListViewHolder_ViewBinding(final ProductPastItemListViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.productUnit = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_unit, "field 'productUnit'", TextView.class);
    target.productUnitPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_unit_price, "field 'productUnitPrice'", TextView.class);
    target.productCartCounter = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_cart_counter, "field 'productCartCounter'", TextView.class);
    target.itemNotAvailable = Utils.findRequiredViewAsType(source, R.id.ui_view_item_not_available, "field 'itemNotAvailable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_product_list_plus_cart_image_view, "field 'plusCartImageView'");
    target.plusCartImageView = Utils.castView(view, R.id.ui_view_product_list_plus_cart_image_view, "field 'plusCartImageView'", ImageView.class);
    plusCartView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not read
    // the counter twice and emit two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlusCartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_product_list_minus_cart_image_view, "field 'minusCartImageView'");
    target.minusCartImageView = Utils.castView(view, R.id.ui_view_product_list_minus_cart_image_view, "field 'minusCartImageView'", ImageView.class);
    minusCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMinusCartClick();
      }
    });
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_name_text_view, "field 'productNameTextView'", TextView.class);
    target.bannerText = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_banner_text, "field 'bannerText'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_image_view, "field 'productImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPastItemListViewHolder target = this.target;
    // A second unbind throws; target is cleared before the fields so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productUnit = null;
    target.productUnitPrice = null;
    target.productCartCounter = null;
    target.itemNotAvailable = null;
    target.plusCartImageView = null;
    target.minusCartImageView = null;
    target.productNameTextView = null;
    target.bannerText = null;
    target.productImageView = null;

    // Detaching the listeners stops a late tap from calling into a holder whose view fields are
    // now null.
    plusCartView.setOnClickListener(null);
    plusCartView = null;
    minusCartView.setOnClickListener(null);
    minusCartView = null;
  }
}
