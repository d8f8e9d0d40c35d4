package com.mitalin.ui.component.product.recommendation;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.product.list.adapter.ProductListAdapter;

/**
 * Product cells of the recommended products row (one holder per product, order and cart state from setOrder).
 */
public class ProductRecommendationAdapter extends ProductListAdapter {

  public ProductRecommendationAdapter(@NonNull EventObservable eventObservable) {
    super(eventObservable);
  }
}
