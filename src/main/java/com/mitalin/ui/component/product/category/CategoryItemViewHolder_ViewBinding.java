/*
 * Binds CategoryItemViewHolder. The image and name views are required, the click target is
 * optional, and three dimension resources are read as pixel sizes into its int fields. A click on
 * item_category_menu goes through a debouncing listener to onItemClick. unbind clears the view
 * fields and detaches the click listener, but leaves the int dimensions unchanged.
 */
package com.mitalin.ui.component.product.category;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CategoryItemViewHolder_ViewBinding implements Unbinder {
  private CategoryItemViewHolder target;

  private View itemCategoryMenu;

  @UiThread
  public CategoryItemViewHolder_ViewBinding(final CategoryItemViewHolder target, View source) {
    this.target = target;

    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.ui_view_item_category_menu_image, "field 'categoryImage'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.ui_view_item_category_menu_text, "field 'categoryName'", TextView.class);
    View view;
    // Uses plain findViewById instead of a required lookup because onItemClick is optional. When
    // the id is absent, no listener is set and itemCategoryMenu stays null.
    view = source.findViewById(R.id.item_category_menu);
    if (view != null) {
      itemCategoryMenu = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onItemClick();
        }
      });
    }
    Context context = source.getContext();
    Resources res = context.getResources();

    // getDimensionPixelSize converts to whole pixels for the current display density, which is the
    // unit that layout params expect.
    target.containerWidth = res.getDimensionPixelSize(R.dimen
            .container_category_width);
    target.containerHeight = res.getDimensionPixelSize(R.dimen
            .container_category_height);
    target.imageWidthHeight = res.getDimensionPixelSize(R.dimen
            .spacing_xxx_large);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImage = null;
    target.categoryName = null;

    // This null check matches the optional lookup in the constructor.
    if (itemCategoryMenu != null) {
      itemCategoryMenu.setOnClickListener(null);
      itemCategoryMenu = null;
    }
  }
}
