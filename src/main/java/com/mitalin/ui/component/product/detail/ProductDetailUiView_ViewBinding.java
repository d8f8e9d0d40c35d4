/*
 * Fills ProductDetailUiView's RecyclerView field from the inflated view and its two section titles
 * from string resources, using the source view's context. unbind clears only the RecyclerView
 * field; the titles stay set.
 */
package com.mitalin.ui.component.product.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductDetailUiView_ViewBinding implements Unbinder {
  private ProductDetailUiView target;

  @UiThread
  public ProductDetailUiView_ViewBinding(ProductDetailUiView target, View source) {
    this.target = target;

    // Throws if the layout lacks the list id, so a layout without it fails when binding.
    target.uiViewProductDetailRecylerView = Utils.findRequiredViewAsType(source, R.id.ui_view_product_detail_recyler_view, "field 'uiViewProductDetailRecylerView'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.titleOftenBought = res.getString(R.string.often_bought_with);
    target.titleSimilar = res.getString(R.string.similar_products);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailUiView target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiViewProductDetailRecylerView = null;
  }
}
