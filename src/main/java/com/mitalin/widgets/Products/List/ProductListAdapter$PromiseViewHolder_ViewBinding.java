/*
 * Connects a PromiseViewHolder's promises field to the GridViewPromise with id promises inside the
 * source view, failing if it is missing or of another type, and clears the field again on unbind.
 */
package com.mitalin.widgets.Products.List;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.widget.promise.gridview.GridViewPromise;

public class ProductListAdapter$PromiseViewHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.PromiseViewHolder target;

  @UiThread
  public ProductListAdapter$PromiseViewHolder_ViewBinding(ProductListAdapter.PromiseViewHolder target,
      View source) {
    this.target = target;

    target.promises = Utils.findRequiredViewAsType(source, R.id.promises, "field 'promises'", GridViewPromise.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListAdapter.PromiseViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promises = null;
  }
}
