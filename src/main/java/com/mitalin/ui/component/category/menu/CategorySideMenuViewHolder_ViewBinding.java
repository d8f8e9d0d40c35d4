/*
 * Extends the base row binding with the side menu's selection views and its own click target. The
 * parent constructor runs first and binds the image, the label and the optional container. This
 * class then binds three required views and routes taps on item_category_side_menu to the
 * overridden onItemClick. unbind clears this layer before handing off to the parent's unbind.
 */
package com.mitalin.ui.component.category.menu;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CategorySideMenuViewHolder_ViewBinding extends CategoryMenuViewHolder_ViewBinding {
  private CategorySideMenuViewHolder target;

  private View sideMenuItemView;

  @UiThread
  public CategorySideMenuViewHolder_ViewBinding(CategorySideMenuViewHolder target, View source) {
    // super binds the image, the label and the optional item_category_menu click first, so this
    // class adds only its own views.
    super(target, source);

    this.target = target;

    target.selectedView = Utils.findRequiredView(source, R.id.ui_view_item_category_menu_selected, "field 'selectedView'");
    target.unSelectedView = Utils.findRequiredView(source, R.id.ui_view_item_category_menu_unselected, "field 'unSelectedView'");
    target.viewDivider = Utils.findRequiredView(source, R.id.ui_view_item_category_menu_divider, "field 'viewDivider'");
    // Unlike the parent's optional container, this click target is required, and the lookup throws
    // when the layout lacks it.
    View view = Utils.findRequiredView(source, R.id.item_category_side_menu, "method 'onItemClick'");
    sideMenuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    CategorySideMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedView = null;
    target.unSelectedView = null;
    target.viewDivider = null;

    sideMenuItemView.setOnClickListener(null);
    sideMenuItemView = null;

    // The parent's unbind runs last and clears the shared fields. Because each class keeps its own
    // target, both repeat-call checks still apply.
    super.unbind();
  }
}
