/*
 * Butter Knife binding for CategoryListUiView. The constructor finds the recycler and progress
 * views in source and writes them into the view's fields, and it fails if either id is missing.
 * unbind clears both fields.
 */
package com.mitalin.ui.component.category.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CategoryListUiView_ViewBinding implements Unbinder {
  private CategoryListUiView target;

  @UiThread
  public CategoryListUiView_ViewBinding(CategoryListUiView target, View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    // The lookup throws if the id is absent or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_category_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressView = Utils.findRequiredView(source, R.id.ui_view_category_list_progress_view, "field 'progressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListUiView target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressView = null;
  }
}
