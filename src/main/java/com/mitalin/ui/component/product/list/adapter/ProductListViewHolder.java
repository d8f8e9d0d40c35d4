/*
 * Common base for the product-list row holders: it fixes the item type of SimpleAdapter.ViewHolder
 * to Product and passes the view, observable and component class straight to it.
 */
package com.mitalin.ui.component.product.list.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.SimpleAdapter;

public abstract class ProductListViewHolder extends SimpleAdapter.ViewHolder<Product> {
  public ProductListViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class component) {
    super(itemView, eventObservable, component);
  }
}
