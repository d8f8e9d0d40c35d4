/*
 * Binds the product grid's RecyclerView into ProductListUiView from the given source view and
 * clears it again on unbind.
 */
package com.mitalin.ui.component.product.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductListUiView_ViewBinding implements Unbinder {
  /**
   * Holds the target between construction and unbind; null means the bindings are already cleared.
   */
  private ProductListUiView target;

  @UiThread
  public ProductListUiView_ViewBinding(ProductListUiView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListUiView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
