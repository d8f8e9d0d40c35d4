/*
 * Fills a product row's view fields by looking each one up by id in the inflated row, and wires
 * three click targets to the row's cart handlers. The constructor runs once per row and writes
 * straight into the holder's fields. Those fields are the holder's state, and its other methods
 * read them. The three clickable views are also kept here. This lets unbind detach their listeners
 * after it has nulled every field it set. Binding and unbinding belong on the UI thread, and
 * unbind can run only once per binding.
 */
package com.mitalin.customs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductRecyclerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It is set to null by unbind, which marks the binding as
   * cleared.
   */
  private ProductRecyclerViewHolder target;

  /**
   * The add-to-cart, plus and minus views are kept only so unbind can remove their listeners after
   * the holder's fields are gone.
   */
  private View addToCartView;

  private View plusCartView;

  private View minusCartView;

  @UiThread
  public ProductRecyclerViewHolder_ViewBinding(final ProductRecyclerViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is missing or has the wrong type. The quoted
    // text names the field in that error, so a layout change shows up when the row is built rather
    // than later as a null view.
    target.productCard = Utils.findRequiredViewAsType(source, R.id.popular_content_card, "field 'productCard'", CardView.class);
    target.productContainer = Utils.findRequiredViewAsType(source, R.id.popular_content_container, "field 'productContainer'", FrameLayout.class);
    target.productContent = Utils.findRequiredViewAsType(source, R.id.popular_content, "field 'productContent'", RelativeLayout.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_text_view, "field 'productNameTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.product_price_text_view, "field 'productPriceTextView'", TextView.class);
    target.productOriginalPriceTextView = Utils.findRequiredViewAsType(source, R.id.product_original_price_text_view, "field 'productOriginalPriceTextView'", TextView.class);
    target.productFreeDeliveryTextView = Utils.findRequiredViewAsType(source, R.id.product_free_delivery_text_view, "field 'productFreeDeliveryTextView'", TextView.class);
    target.mProductUnit = Utils.findRequiredViewAsType(source, R.id.product_unit, "field 'mProductUnit'", TextView.class);
    target.mProductUnitPrice = Utils.findRequiredViewAsType(source, R.id.product_unit_price, "field 'mProductUnitPrice'", TextView.class);
    target.freeProductImageView = Utils.findRequiredViewAsType(source, R.id.free_product_image_view, "field 'freeProductImageView'", ImageView.class);
    target.freeProductBanner = Utils.findRequiredViewAsType(source, R.id.free_product_banner, "field 'freeProductBanner'", TextView.class);
    target.bannerText = Utils.findRequiredViewAsType(source, R.id.banner_text, "field 'bannerText'", TextView.class);
    target.bannerLowOosText = Utils.findRequiredViewAsType(source, R.id.banner_low_stock_text, "field 'bannerLowOosText'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_image_view, "field 'productImageView'", ImageView.class);
    target.productCartCounter = Utils.findRequiredViewAsType(source, R.id.product_cart_counter, "field 'productCartCounter'", TextView.class);
    target.rippleView = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'rippleView'", RelativeLayout.class);
    // Kept as a plain View because the holder needs only visibility or layout on it, so no cast is
    // made.
    target.footerContainer = Utils.findRequiredView(source, R.id.footer_container, "field 'footerContainer'");
    view = Utils.findRequiredView(source, R.id.add_to_cart_container, "field 'addToCartContainer' and method 'onAddToCartContainerClick'");
    target.addToCartContainer = view;
    addToCartView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so one quick double tap does not send
    // two add-to-cart calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCartContainerClick();
      }
    });
    target.minusPlusCartContainer = Utils.findRequiredView(source, R.id.minus_plus_cart_container, "field 'minusPlusCartContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.editing_progress_bar, "field 'progressBar'", CircularProgressBar.class);
    target.moreOptionsFooterContainer = Utils.findRequiredView(source, R.id.more_options_container, "field 'moreOptionsFooterContainer'");
    target.textViewAddToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart_text_view, "field 'textViewAddToCart'", TextView.class);
    target.imageViewAddToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart_image_view, "field 'imageViewAddToCart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.plus_cart_image_view, "field 'imageViewPlusCart' and method 'onPlusCartClick'");
    // Found first as a View so the listener can be attached to it, then cast for the typed field.
    // castView fails with the field name if the view is not an ImageView.
    target.imageViewPlusCart = Utils.castView(view, R.id.plus_cart_image_view, "field 'imageViewPlusCart'", ImageView.class);
    plusCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusCartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.minus_cart_image_view, "field 'imageViewMinusCart' and method 'onMinusCartClick'");
    target.imageViewMinusCart = Utils.castView(view, R.id.minus_cart_image_view, "field 'imageViewMinusCart'", ImageView.class);
    minusCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusCartClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRecyclerViewHolder target = this.target;
    // A second unbind fails here instead of silently nulling fields that may belong to a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding counts as released even if a later step throws.
    this.target = null;

    target.productCard = null;
    target.productContainer = null;
    target.productContent = null;
    target.productNameTextView = null;
    target.productPriceTextView = null;
    target.productOriginalPriceTextView = null;
    target.productFreeDeliveryTextView = null;
    target.mProductUnit = null;
    target.mProductUnitPrice = null;
    target.freeProductImageView = null;
    target.freeProductBanner = null;
    target.bannerText = null;
    target.bannerLowOosText = null;
    target.productImageView = null;
    target.productCartCounter = null;
    target.rippleView = null;
    target.footerContainer = null;
    target.addToCartContainer = null;
    target.minusPlusCartContainer = null;
    target.progressBar = null;
    target.moreOptionsFooterContainer = null;
    target.textViewAddToCart = null;
    target.imageViewAddToCart = null;
    target.imageViewPlusCart = null;
    target.imageViewMinusCart = null;

    // Removing each listener drops the anonymous class's hold on the holder. Without this, the
    // views would keep the discarded holder reachable.
    addToCartView.setOnClickListener(null);
    addToCartView = null;
    plusCartView.setOnClickListener(null);
    plusCartView = null;
    minusCartView.setOnClickListener(null);
    minusCartView = null;
  }
}
