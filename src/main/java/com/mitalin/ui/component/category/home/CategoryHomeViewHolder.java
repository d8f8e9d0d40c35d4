package com.mitalin.ui.component.category.home;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.product.category.CategoryItemViewHolder;

/**
 * One category tile of the home screen's category row; a tap emits IntentOpenCategory under the
 * home's tag.
 */
public class CategoryHomeViewHolder extends CategoryItemViewHolder {

  public CategoryHomeViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }
}
