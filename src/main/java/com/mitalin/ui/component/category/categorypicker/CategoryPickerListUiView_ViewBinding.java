/*
 * Butter Knife binding for CategoryPickerListUiView: it looks up the recycler and progress views
 * and resolves the spacing dimension. unbind releases the two view references.
 */
package com.mitalin.ui.component.category.categorypicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CategoryPickerListUiView_ViewBinding implements Unbinder {

  private CategoryPickerListUiView target;

  @UiThread
  public CategoryPickerListUiView_ViewBinding(CategoryPickerListUiView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source,
        R.id.ui_view_category_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Fetched without a type check, which matches its plain View field.
    target.progressView = Utils.findRequiredView(source,
        R.id.ui_view_category_list_progress_view, "field 'progressView'");
    // Resolved once as whole pixels by getDimensionPixelSize; as a primitive, it stays set after
    // unbind.
    target.spacingDivider = source.getContext().getResources().getDimensionPixelSize(R.dimen.category_picker_padding);
  }

  @CallSuper @Override
  public void unbind() {
    CategoryPickerListUiView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressView = null;
  }
}
