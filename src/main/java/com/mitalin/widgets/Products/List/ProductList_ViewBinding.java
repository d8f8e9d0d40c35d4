/*
 * Connects ProductList's recycler, both progress bars and empty-state view to their views by id
 * inside the source view, failing if any is missing or of another type. unbind nulls the four
 * fields and the target, so it may be called only once; afterwards the widget's view fields are
 * null and any method touching them fails.
 */
package com.mitalin.widgets.Products.List;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.widgets.Products.EmptyState.Specials.EmptyStateSpecials;

public class ProductList_ViewBinding implements Unbinder {
  private ProductList target;

  @UiThread
  public ProductList_ViewBinding(ProductList target, View source) {
    this.target = target;

    target.productRecycler =
        Utils.findRequiredViewAsType(source, R.id.list, "field 'productRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircularProgressBar.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar, "field 'bottomProgressBar'",CircularProgressBar.class);
    target.emptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state, "field 'emptyStateView'", EmptyStateSpecials.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductList target = this.target;
    // A repeat call lands here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productRecycler = null;
    target.progressBar = null;
    target.bottomProgressBar = null;
    target.emptyStateView = null;
  }
}
