/*
 * Binds the fragment's @BindView fields and its close-button handler to views in the inflated
 * layout, and clears them again in unbind. Each lookup is required, so a missing id or a view of
 * the wrong type fails at bind time, with the quoted field or method name in the message. The
 * close button is kept so unbind can detach its listener.
 */
package com.mitalin.modules.BundlePromotion.Carousel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.widgets.Products.List.ProductList;

public class BundlePromotionCarouselFragment_ViewBinding implements Unbinder {
  private BundlePromotionCarouselFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View closeButton;

  @UiThread
  public BundlePromotionCarouselFragment_ViewBinding(final BundlePromotionCarouselFragment target,
      View source) {
    this.target = target;

    View view;
    target.productListBundle = Utils.findRequiredViewAsType(source, R.id.product_list_bundle, "field 'productListBundle'", ProductList.class);
    target.textViewBundleName = Utils.findRequiredViewAsType(source, R.id.textview_bundle_name, "field 'textViewBundleName'", TextView.class);
    target.textViewBundleInstruction = Utils.findRequiredViewAsType(source, R.id.textview_bundle_instruction, "field 'textViewBundleInstruction'", TextView.class);
    target.bundleIconImage = Utils.findRequiredViewAsType(source, R.id.imageview_bundle_icon, "field 'bundleIconImage'", ImageView.class);
    target.productArrow = Utils.findRequiredViewAsType(source, R.id.imageview_product_arrow, "field 'productArrow'", ImageView.class);
    target.productListContainer = Utils.findRequiredView(source, R.id.layout_product_list_bundle, "field 'productListContainer'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imagebutton_close, "method 'dismissDialog'");
    closeButton = view;
    // DebouncingOnClickListener drops taps that arrive before the first has been processed, so a
    // double tap does not call dismissDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BundlePromotionCarouselFragment target = this.target;
    // A second unbind throws rather than doing nothing. The target is cleared first, so a retry
    // after the exception also fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productListBundle = null;
    target.textViewBundleName = null;
    target.textViewBundleInstruction = null;
    target.bundleIconImage = null;
    target.productArrow = null;
    target.productListContainer = null;
    target.progressBar = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
