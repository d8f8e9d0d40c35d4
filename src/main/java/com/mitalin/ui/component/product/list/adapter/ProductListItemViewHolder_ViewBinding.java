/*
 * Attaches the child views of one product-list row to the fields of a ProductListItemViewHolder,
 * and sends taps on four views to that holder's handlers. The constructor finds each view by id
 * inside the source view and stores the four clickable views in this object. unbind later uses
 * those references to remove the listeners. The field assignments and the listener set-up must run
 * before the holder uses any of these fields. unbind can succeed only once per binding: it nulls
 * the holder's view fields and then detaches every listener.
 */
package com.mitalin.ui.component.product.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class ProductListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; unbind sets it to null, and the next unbind call
   * checks for that null and throws.
   */
  private ProductListItemViewHolder target;

  /**
   * Kept only so unbind can remove this view's click listener; the holder's own addToCartButton
   * field is nulled separately.
   */
  private View addToCartButtonView;

  /**
   * The row's ripple view has no field on the holder, so this reference is the only way to reach
   * its listener again.
   */
  private View rippleView;

  private View plusCartView;

  /**
   * The minus view is bound for its click only, so, like the ripple view, it has no holder field.
   */
  private View minusCartView;

  @UiThread
  public ProductListItemViewHolder_ViewBinding(final ProductListItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each quoted string only names the field or method in the exception that
    // findRequiredViewAsType throws when the id is missing or the view has a different type.
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_name_text_view, "field 'productNameTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_price_text_view, "field 'productPriceTextView'", TextView.class);
    target.productOriginalPriceTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_original_price_text_view, "field 'productOriginalPriceTextView'", TextView.class);
    target.mProductUnit = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_unit, "field 'mProductUnit'", TextView.class);
    target.mProductUnitPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_unit_price, "field 'mProductUnitPrice'", TextView.class);
    target.freeProductImageView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_free_product_image_view, "field 'freeProductImageView'", ImageView.class);
    target.freeProductBanner = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_free_product_banner, "field 'freeProductBanner'", TextView.class);
    target.discountProductBanner = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_discount_banner, "field 'discountProductBanner'", TextView.class);
    target.tvPromoOther = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_banner_text, "field 'tvPromoOther'", TextView.class);
    target.tvPromoFreeDelivery = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_free_delivery_text_view, "field 'tvPromoFreeDelivery'", TextView.class);
    // Bound as a plain View with no cast, so any view type in the layout is accepted for this
    // container.
    target.containerPromoDiscount = Utils.findRequiredView(source, R.id.ui_view_product_list_discount_container, "field 'containerPromoDiscount'");
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_image_view, "field 'productImageView'", ImageView.class);
    target.productCartCounter = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_product_cart_counter, "field 'productCartCounter'", TextView.class);
    target.footerContainer = Utils.findRequiredView(source, R.id.ui_view_product_list_footer_container, "field 'footerContainer'");
    target.minusPlusCartContainer = Utils.findRequiredView(source, R.id.ui_view_product_list_minus_plus_cart_container, "field 'minusPlusCartContainer'");
    // This view is both a field and a click source, so it is found once without a type and then
    // cast; that is why the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ui_view_product_list_add_to_cart_button, "field 'addToCartButton' and method 'onAddToCartContainerClick'");
    target.addToCartButton = Utils.castView(view, R.id.ui_view_product_list_add_to_cart_button, "field 'addToCartButton'", AppCompatButton.class);
    addToCartButtonView = view;
    // The debouncing listener drops a rapid second tap, so onAddToCartContainerClick is not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddToCartContainerClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_editing_progress_bar, "field 'progressBar'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ui_view_product_list_plus_cart_image_view, "field 'imageViewPlusCart' and method 'onPlusCartClick'");
    target.imageViewPlusCart = Utils.castView(view, R.id.ui_view_product_list_plus_cart_image_view, "field 'imageViewPlusCart'", ImageView.class);
    plusCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlusCartClick();
      }
    });
    // A tap anywhere on the ripple view opens the product through onProductClick; no holder field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.ui_view_product_list_ripple, "method 'onProductClick'");
    rippleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProductClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_product_list_minus_cart_image_view, "method 'onMinusCartClick'");
    minusCartView = view;
    // Minus and plus are wired the same way; the holder's handlers decide how the cart count
    // changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMinusCartClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListItemViewHolder target = this.target;
    // Stops a second unbind from running on a holder whose fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder is touched, so even if a later step fails, the
    // binding still counts as spent.
    this.target = null;

    target.productNameTextView = null;
    target.productPriceTextView = null;
    target.productOriginalPriceTextView = null;
    target.mProductUnit = null;
    target.mProductUnitPrice = null;
    target.freeProductImageView = null;
    target.freeProductBanner = null;
    target.discountProductBanner = null;
    target.tvPromoOther = null;
    target.tvPromoFreeDelivery = null;
    target.containerPromoDiscount = null;
    target.productImageView = null;
    target.productCartCounter = null;
    target.footerContainer = null;
    target.minusPlusCartContainer = null;
    target.addToCartButton = null;
    target.progressBar = null;
    target.imageViewPlusCart = null;

    // Each anonymous listener captures the holder, so removing it from its view breaks the link
    // from a long-lived view back to an unbound holder.
    addToCartButtonView.setOnClickListener(null);
    addToCartButtonView = null;
    plusCartView.setOnClickListener(null);
    plusCartView = null;
    rippleView.setOnClickListener(null);
    rippleView = null;
    minusCartView.setOnClickListener(null);
    minusCartView = null;
  }
}
