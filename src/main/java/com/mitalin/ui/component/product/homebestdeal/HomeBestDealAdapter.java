package com.mitalin.ui.component.product.homebestdeal;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.product.list.adapter.ProductListAdapter;

/**
 * Product cells of the home best deal row (one holder per product, order and cart state from setOrder).
 */
public class HomeBestDealAdapter extends ProductListAdapter {

  public HomeBestDealAdapter(@NonNull EventObservable eventObservable) {
    super(eventObservable);
  }
}
