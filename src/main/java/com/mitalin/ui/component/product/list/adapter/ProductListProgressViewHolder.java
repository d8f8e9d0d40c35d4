/*
 * A product-list holder that adds nothing to ProductListViewHolder, so progress rows get a
 * distinct holder type with the shared constructor.
 */
package com.mitalin.ui.component.product.list.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;

public class ProductListProgressViewHolder extends ProductListViewHolder {

  public ProductListProgressViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class component) {
    super(itemView, eventObservable, component);
  }
}
