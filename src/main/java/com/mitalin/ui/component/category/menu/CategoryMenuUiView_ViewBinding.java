/*
 * Attaches CategoryMenuUiView's recycler field to its layout view and detaches it on unbind. The
 * lookup throws if the view is missing or is not a RecyclerView, and a second unbind throws
 * IllegalStateException.
 */
package com.mitalin.ui.component.category.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CategoryMenuUiView_ViewBinding implements Unbinder {
  private CategoryMenuUiView target;

  @UiThread
  public CategoryMenuUiView_ViewBinding(CategoryMenuUiView target, View source) {
    this.target = target;

    target.menuRecycler = Utils.findRequiredViewAsType(source, R.id.ui_view_category_menu_recycler_view, "field 'menuRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryMenuUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail the null check above.
    this.target = null;

    target.menuRecycler = null;
  }
}
