/*
 * Binds a Variant to the product image row. With no images it shows a placeholder; otherwise it
 * shows a ViewPager of the images with a page indicator. An explicit out-of-stock value adds a
 * banner and an overlay. Each bind builds a fresh pager adapter from the hosting activity's
 * support fragment manager, so the row needs its context to be an AppCompatActivity.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.productimages.ProductImagesAdapter;
import com.mitalin.snowflakes.hoverfly.models.Image;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.component.SimpleAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ProductDetailImageListViewHolder extends SimpleAdapter.ViewHolder<Variant> {
  @BindView(R.id.ui_view_viewpager_image_list_product)
  ViewPager uiViewPagerImageListProduct;
  @BindView(R.id.ui_view_product_image_list_indicator)
  CirclePageIndicator uiViewProductImageListIndicator;
  @BindView(R.id.ui_view_banner_oos)
  FrameLayout uiViewBannerOOS;
  @BindView(R.id.ui_view_image_placeholder)
  ImageView uiViewImagePlaceHolder;
  @BindView(R.id.ui_view_oos_overlay)
  View uiViewOOSOverLay;
  /**
   * Replaced on every bind that has images; it holds the pager's current adapter.
   */
  ProductImagesAdapter productPagerAdapter;

  public ProductDetailImageListViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class component) {
    super(itemView, eventObservable, component);
  }

  /**
   * Casting the context for its support fragment manager throws ClassCastException when the
   * context is any other kind of object.
   */
  private ProductImagesAdapter createProductImagePagerAdapter(List<Image> images, boolean availableStock) {
    FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
    return new ProductImagesAdapter(fragmentManager, images, availableStock);
  }

  @Override public void onBind(@NonNull Variant data) {
    super.onBind(data);
    // A null or empty image list shows the placeholder in place of the pager.
    if (CollectionUtils.isEmpty(data.images)) {
      uiViewImagePlaceHolder.setVisibility(View.VISIBLE);
      uiViewPagerImageListProduct.setVisibility(View.GONE);
    } else {
      uiViewImagePlaceHolder.setVisibility(View.GONE);
      uiViewPagerImageListProduct.setVisibility(View.VISIBLE);
      setProductImage(data.images, data.inStock);
    }
    // Only an explicit FALSE counts as out of stock; TRUE and null both hide the banner and
    // overlay and show the indicator.
    if (Boolean.FALSE.equals(data.inStock)) {
      setProductOOS();
    } else {
      uiViewBannerOOS.setVisibility(View.GONE);
      uiViewOOSOverLay.setVisibility(View.GONE);
      uiViewProductImageListIndicator.setVisibility(View.VISIBLE);
    }
  }

  private void setProductImage(List<Image> imageList , boolean availableStock) {
    productPagerAdapter = createProductImagePagerAdapter(imageList, availableStock);
    uiViewPagerImageListProduct.setAdapter(productPagerAdapter);
    // CirclePageIndicator.setViewPager needs the pager to have an adapter already, so the adapter
    // must be set first.
    uiViewProductImageListIndicator.setViewPager(uiViewPagerImageListProduct);
    productPagerAdapter.notifyDataSetChanged();
  }

  /**
   * Out of stock: the banner and overlay are shown and the page indicator is hidden.
   */
  private void setProductOOS() {
    uiViewBannerOOS.setVisibility(View.VISIBLE);
    uiViewOOSOverLay.setVisibility(View.VISIBLE);
    uiViewProductImageListIndicator.setVisibility(View.GONE);
  }
}
