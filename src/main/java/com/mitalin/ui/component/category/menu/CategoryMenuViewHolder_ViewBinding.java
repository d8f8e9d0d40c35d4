/*
 * Attaches CategoryMenuViewHolder's image and label fields to their views and optionally wires its
 * clickable container. The image and label are required, so binding throws if either is missing.
 * The container is looked up loosely and gets a listener that forwards taps to onItemClick only
 * when the view exists. unbind clears the fields, detaches that listener and rejects a second
 * call.
 */
package com.mitalin.ui.component.category.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CategoryMenuViewHolder_ViewBinding implements Unbinder {
  private CategoryMenuViewHolder target;

  private View menuItemView;

  @UiThread
  public CategoryMenuViewHolder_ViewBinding(CategoryMenuViewHolder target, View source) {
    this.target = target;

    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.ui_view_item_category_menu_image, "field 'categoryImage'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.ui_view_item_category_menu_text, "field 'categoryName'", TextView.class);
    // Uses plain findViewById rather than a required lookup, to match the optional click handler:
    // layouts without this view simply get no listener.
    View viewItem = source.findViewById(R.id.item_category_menu);
    if (viewItem != null) {
      menuItemView = viewItem;
      viewItem.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onItemClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImage = null;
    target.categoryName = null;

    // Only a listener that was actually attached is removed.
    if (menuItemView != null) {
      menuItemView.setOnClickListener(null);
      menuItemView = null;
    }
  }
}
