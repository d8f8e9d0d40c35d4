package com.mitalin.ui.component.product.bestdeal;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.product.list.adapter.ProductListAdapter;

/**
 * Product cells of the best deal row (one holder per product, order and cart state from setOrder).
 */
public class ProductBestDealAdapter extends ProductListAdapter {

  public ProductBestDealAdapter(@NonNull EventObservable eventObservable) {
    super(eventObservable);
  }
}
