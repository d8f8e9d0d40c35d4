package com.mitalin.ui.component.category.categorypicker.adapter;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.category.menu.CategoryMenuViewHolder;

import java.util.List;

/**
 * The category tiles of the picker grid; a tapped tile emits IntentOpenCategory under the event
 * tag.
 */
public class CategoryPickerAdapter extends SimpleAdapter {

  public CategoryPickerAdapter(@NonNull EventObservable eventObservable) {
    super(eventObservable);
    addViewHolder(R.layout.item_category_menu_main, CategoryMenuViewHolder.class);
  }

  /**
   * Replaces the tiles shown by the given categories.
   */
  public void setTaxons(List<Taxon> taxons) {
    removeAll();
    addItems(R.layout.item_category_menu_main, taxons);
    notifyDataSetChanged();
  }
}
