package com.mitalin.ui.component.category.storehome.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.product.category.CategoryItemViewHolder;

/**
 * One category tile of the store home's category grid; a tap emits IntentOpenCategory under the
 * store home's tag.
 */
public class CategoryStoreHomeViewHolder extends CategoryItemViewHolder {

  public CategoryStoreHomeViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }
}
