/*
 * Binds the three view fields of ProductBestDealUiView from a source view through ButterKnife's
 * Utils and clears them again on unbind. Each lookup is required, so a layout that lacks any of
 * the ids fails in the constructor instead of leaving a field null.
 */
package com.mitalin.ui.component.product.bestdeal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductBestDealUiView_ViewBinding implements Unbinder {
  private ProductBestDealUiView target;

  @UiThread
  public ProductBestDealUiView_ViewBinding(ProductBestDealUiView target, View source) {
    this.target = target;

    target.productContent = Utils.findRequiredViewAsType(source, R.id.ui_view_product_best_deal_content, "field 'productContent'", LinearLayout.class);
    target.listProduct = Utils.findRequiredViewAsType(source, R.id.ui_view_product_best_deal_products, "field 'listProduct'", RecyclerView.class);
    target.progressView = Utils.findRequiredView(source, R.id.ui_view_product_best_deal_progress, "field 'progressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBestDealUiView target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productContent = null;
    target.listProduct = null;
    target.progressView = null;
  }
}
