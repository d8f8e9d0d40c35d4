/*
 * Looks up the five views of the product image row in the inflated layout and stores them in
 * ProductDetailImageListViewHolder's fields. Construction fails if a required view is missing or
 * has the wrong type. unbind clears those fields and may be called only once.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ProductDetailImageListViewHolder_ViewBinding implements Unbinder {
  private ProductDetailImageListViewHolder target;

  @UiThread
  public ProductDetailImageListViewHolder_ViewBinding(ProductDetailImageListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type. The overlay uses findRequiredView because its field is a plain View.
    target.uiViewPagerImageListProduct = Utils.findRequiredViewAsType(source, R.id.ui_view_viewpager_image_list_product, "field 'uiViewPagerImageListProduct'", ViewPager.class);
    target.uiViewProductImageListIndicator = Utils.findRequiredViewAsType(source, R.id.ui_view_product_image_list_indicator, "field 'uiViewProductImageListIndicator'", CirclePageIndicator.class);
    target.uiViewBannerOOS = Utils.findRequiredViewAsType(source, R.id.ui_view_banner_oos, "field 'uiViewBannerOOS'", FrameLayout.class);
    target.uiViewImagePlaceHolder = Utils.findRequiredViewAsType(source, R.id.ui_view_image_placeholder, "field 'uiViewImagePlaceHolder'", ImageView.class);
    target.uiViewOOSOverLay = Utils.findRequiredView(source, R.id.ui_view_oos_overlay, "field 'uiViewOOSOverLay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailImageListViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.uiViewPagerImageListProduct = null;
    target.uiViewProductImageListIndicator = null;
    target.uiViewBannerOOS = null;
    target.uiViewImagePlaceHolder = null;
    target.uiViewOOSOverLay = null;
  }
}
