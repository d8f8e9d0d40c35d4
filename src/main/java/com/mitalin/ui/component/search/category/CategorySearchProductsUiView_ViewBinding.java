/*
 * Connects a CategorySearchProductsUiView to its layout by looking up the flow layout and the
 * progress view and storing them on the view. unbind clears both and may run only once.
 */
package com.mitalin.ui.component.search.category;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.nex3z.flowlayout.FlowLayout;

public class CategorySearchProductsUiView_ViewBinding implements Unbinder {
  private CategorySearchProductsUiView target;

  @UiThread
  public CategorySearchProductsUiView_ViewBinding(CategorySearchProductsUiView target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing, and the flow layout lookup also throws if that view
    // is not a FlowLayout.
    target.flowLayout = Utils.findRequiredViewAsType(source,
        R.id.ui_view_category_product_search_flow, "field 'flowLayout'", FlowLayout.class);
    target.progressView = Utils.findRequiredView(source,
        R.id.ui_view_category_product_search_progress, "field 'progressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySearchProductsUiView target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.progressView = null;
  }
}
