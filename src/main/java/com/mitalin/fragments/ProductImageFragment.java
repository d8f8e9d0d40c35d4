package com.mitalin.fragments;

import android.os.Bundle;
import android.view.View;

/**
 * One page of the product detail's image pager: the campaign's image page (the whole image list,
 * this page's index, a tap opening all images full screen at this page), with the image dimmed
 * when the product is out of stock.
 */
public class ProductImageFragment extends ProductCampaignPagerFragment {

  private static final float OUT_OF_STOCK_ALPHA = 0.5f;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    boolean inStock = getArguments().getBoolean("ICartConstant.KEYS.EXTRAS.PRODUCT_IN_STOCK");
    mImageView.setAlpha(inStock ? 1f : OUT_OF_STOCK_ALPHA);
  }
}
