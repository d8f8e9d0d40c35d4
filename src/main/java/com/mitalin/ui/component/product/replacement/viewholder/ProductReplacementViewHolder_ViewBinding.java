/*
 * Binds a ProductReplacementViewHolder to its card layout. Each of its eleven view fields is
 * looked up by id, and the card container is also the click target for onItemClick. The lookups
 * run once in the constructor. unbind clears the same fields and then detaches the click listener.
 * The binding holds the holder in target until unbind, which can succeed only once.
 */
package com.mitalin.ui.component.product.replacement.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductReplacementViewHolder_ViewBinding implements Unbinder {
  private ProductReplacementViewHolder target;

  private View itemClickView;

  @UiThread
  public ProductReplacementViewHolder_ViewBinding(ProductReplacementViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each typed lookup throws, naming the field, if the id is missing or the view is of another
    // class.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_image_view, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_name_text_view, "field 'productNameTextView'", TextView.class);
    // footerContainer and discountContainer are fetched as plain View, so only their presence is
    // checked, not their type.
    target.footerContainer = Utils.findRequiredView(source, R.id.ui_view_product_list_footer_container, "field 'footerContainer'");
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_price_text_view, "field 'productPriceTextView'", TextView.class);
    target.productOriginalPriceTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_original_price_text_view, "field 'productOriginalPriceTextView'", TextView.class);
    target.mProductUnit = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_unit, "field 'mProductUnit'", TextView.class);
    target.mProductUnitPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_unit_price, "field 'mProductUnitPrice'", TextView.class);
    target.tvDiscountProductBanner = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_discount_banner, "field 'tvDiscountProductBanner'", TextView.class);
    target.discountContainer = Utils.findRequiredView(source, R.id.ui_view_product_list_discount_container, "field 'discountContainer'");
    target.freeBanner = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_free_product_banner, "field 'freeBanner'", TextView.class);
    // The ripple view has two roles, so it is found once and then cast. The description names both
    // the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.ui_view_product_list_ripple, "field 'productContainer' and method 'onItemClick'");
    // castView throws if the ripple view is not a ConstraintLayout.
    target.productContainer = Utils.castView(view, R.id.ui_view_product_list_ripple, "field 'productContainer'", ConstraintLayout.class);
    itemClickView = view;
    // Debouncing turns rapid repeat taps on the card into one onItemClick and so one OnSelectItem
    // emission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductReplacementViewHolder target = this.target;
    // A repeat unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.productNameTextView = null;
    target.footerContainer = null;
    target.productPriceTextView = null;
    target.productOriginalPriceTextView = null;
    target.mProductUnit = null;
    target.mProductUnitPrice = null;
    target.tvDiscountProductBanner = null;
    target.discountContainer = null;
    target.freeBanner = null;
    target.productContainer = null;

    // itemClickView is the same view as productContainer. It is kept separately because the field
    // on target has already been nulled above.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
