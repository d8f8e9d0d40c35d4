/*
 * Binds the single promise-grid view of a ProductListPromiseViewHolder and clears it again on
 * unbind. There are no click listeners here, so unbind only nulls the one field, and a second
 * unbind call throws IllegalStateException.
 */
package com.mitalin.ui.component.product.list.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.widget.promise.gridview.GridViewPromise;

public class ProductListPromiseViewHolder_ViewBinding implements Unbinder {
  private ProductListPromiseViewHolder target;

  @UiThread
  public ProductListPromiseViewHolder_ViewBinding(ProductListPromiseViewHolder target,
      View source) {
    this.target = target;

    // If the layout lacks R.id.promises, or that view is not a GridViewPromise, this lookup
    // throws, and the quoted field name appears in the message.
    target.gridViewPromise = Utils.findRequiredViewAsType(source, R.id.promises, "field 'gridViewPromise'", GridViewPromise.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListPromiseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the guard above.
    this.target = null;

    target.gridViewPromise = null;
  }
}
