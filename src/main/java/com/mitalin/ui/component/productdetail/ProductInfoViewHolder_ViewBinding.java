/*
 * Wires a ProductInfoViewHolder to its inflated layout. The constructor looks up each required
 * child view of source by id and stores it in the matching holder field. It also hooks three of
 * those views to the holder's click methods and reads one color from resources. unbind reverses
 * that work by nulling the holder's view fields and detaching the three click listeners, and it
 * may run only once per binding. The target reference and the three clickable views are kept as
 * fields only so unbind can reach them later.
 */
package com.mitalin.ui.component.productdetail;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.widget.promise.gridview.GridViewPromise;

public class ProductInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ProductInfoViewHolder target;

  /**
   * Kept so unbind can remove the vendor container's click listener; the next two fields serve the
   * same purpose for their views.
   */
  private View vendorContainerView;

  private View vendorImageView;

  private View readmoreView;

  /**
   * Must run on the UI thread. Each findRequired lookup throws IllegalStateException naming the
   * field when the id is absent from source, and the AsType variants also fail when the view has a
   * different class. So a layout missing any of these ids fails here rather than with a later
   * NullPointerException.
   */
  @UiThread
  public ProductInfoViewHolder_ViewBinding(final ProductInfoViewHolder target, View source) {
    this.target = target;

    // Reused for the three views that need both a field and a click listener.
    View view;
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.ui_view_product_name_textview, "field 'tvProductName'", AppCompatTextView.class);
    target.tvProductWeight = Utils.findRequiredViewAsType(source, R.id.ui_view_product_weight_textview, "field 'tvProductWeight'", AppCompatTextView.class);
    target.labelInfoDetailContainer = Utils.findRequiredView(source, R.id.ui_view_label_detail_container, "field 'labelInfoDetailContainer'");
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_product_price_textview, "field 'tvProductPrice'", AppCompatTextView.class);
    target.tvProductUnitPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_product_unit_price_textview, "field 'tvProductUnitPrice'", AppCompatTextView.class);
    target.tvProductOriginalPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_product_original_price_textview, "field 'tvProductOriginalPrice'", AppCompatTextView.class);
    target.tvProductDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_product_description_textview, "field 'tvProductDescription'", AppCompatTextView.class);
    target.discountContainer = Utils.findRequiredView(source, R.id.ui_view_discount_container, "field 'discountContainer'");
    target.tvProductDiscount = Utils.findRequiredViewAsType(source, R.id.ui_view_product_discount_textview, "field 'tvProductDiscount'", AppCompatTextView.class);
    target.containerRightLabel = Utils.findRequiredView(source, R.id.ui_view_container_right_label, "field 'containerRightLabel'");
    target.containerRightLabelSquare = Utils.findRequiredView(source, R.id.container_square_only, "field 'containerRightLabelSquare'");
    target.imgRightLabel = Utils.findRequiredViewAsType(source, R.id.ui_view_right_label_imageview, "field 'imgRightLabel'", AppCompatImageView.class);
    target.tvRightLabel = Utils.findRequiredViewAsType(source, R.id.ui_view_right_label_textview, "field 'tvRightLabel'", AppCompatTextView.class);
    target.ribbonRightLabel = Utils.findRequiredView(source, R.id.ui_view_right_label_ribbon_imageview, "field 'ribbonRightLabel'");
    // The description names both the field and the method, so a lookup failure points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.ui_view_vendor_container, "field 'containerVendor' and method 'onClickVendor'");
    target.containerVendor = Utils.castView(view, R.id.ui_view_vendor_container, "field 'containerVendor'", ConstraintLayout.class);
    vendorContainerView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a click, so a fast double tap calls onClickVendor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickVendor();
      }
    });
    target.tvVendorName = Utils.findRequiredViewAsType(source, R.id.ui_view_vendor_name_textview, "field 'tvVendorName'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_vendor_imageview, "field 'ivVendor' and method 'onClickVendorPicture'");
    target.ivVendor = Utils.castView(view, R.id.ui_view_vendor_imageview, "field 'ivVendor'", AppCompatImageView.class);
    vendorImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickVendorPicture();
      }
    });
    target.tvVendorDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_vendor_description_textview, "field 'tvVendorDescription'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_readmore_textview, "field 'tvReadmore' and method 'onClickReadmore'");
    target.tvReadmore = Utils.castView(view, R.id.ui_view_readmore_textview, "field 'tvReadmore'", AppCompatTextView.class);
    readmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickReadmore();
      }
    });
    target.promisesGrid = Utils.findRequiredViewAsType(source, R.id.promises, "field 'promisesGrid'", GridViewPromise.class);
    target.containerPromises = Utils.findRequiredView(source, R.id.promises_container, "field 'containerPromises'");
    // Resolved once from the source view's context and stored on the holder as a plain color int;
    // unbind does not clear it because it holds no view.
    Context context = source.getContext();
    target.textColorDiscountPrice = ContextCompat.getColor(context, R.color.hf_text_discount_price);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductInfoViewHolder target = this.target;
    // A second unbind fails fast here; clearing target before the field resets is what makes this
    // check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvProductWeight = null;
    target.labelInfoDetailContainer = null;
    target.tvProductPrice = null;
    target.tvProductUnitPrice = null;
    target.tvProductOriginalPrice = null;
    target.tvProductDescription = null;
    target.discountContainer = null;
    target.tvProductDiscount = null;
    target.containerRightLabel = null;
    target.containerRightLabelSquare = null;
    target.imgRightLabel = null;
    target.tvRightLabel = null;
    target.ribbonRightLabel = null;
    target.containerVendor = null;
    target.tvVendorName = null;
    target.ivVendor = null;
    target.tvVendorDescription = null;
    target.tvReadmore = null;
    target.promisesGrid = null;
    target.containerPromises = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the holder reachable; the fields are then cleared too.
    vendorContainerView.setOnClickListener(null);
    vendorContainerView = null;
    vendorImageView.setOnClickListener(null);
    vendorImageView = null;
    readmoreView.setOnClickListener(null);
    readmoreView = null;
  }
}
