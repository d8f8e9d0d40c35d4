/*
 * Looks up the empty-state title and subtitle views for a ProductEmptyChooseReplacementViewHolder
 * and nulls them on unbind. It attaches no listeners, so its whole lifecycle is the lookup in the
 * constructor and one unbind.
 */
package com.mitalin.ui.component.product.replacement.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductEmptyChooseReplacementViewHolder_ViewBinding implements Unbinder {
  private ProductEmptyChooseReplacementViewHolder target;

  @UiThread
  public ProductEmptyChooseReplacementViewHolder_ViewBinding(
      ProductEmptyChooseReplacementViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not an AppCompatTextView, throws here at bind time.
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_item_choose_replacement_product_empty_title, "field 'emptyTitle'", AppCompatTextView.class);
    target.emptySubTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_item_choose_replacement_product_empty_subtitle, "field 'emptySubTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEmptyChooseReplacementViewHolder target = this.target;
    // unbind can be used once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTitle = null;
    target.emptySubTitle = null;
  }
}
