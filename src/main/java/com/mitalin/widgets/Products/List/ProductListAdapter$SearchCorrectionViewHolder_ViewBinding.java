/*
 * Connects a SearchCorrectionViewHolder's two TextView fields to their views by id inside the
 * source view, failing if either is missing or not a TextView; unbind clears both fields and
 * releases the holder.
 */
package com.mitalin.widgets.Products.List;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductListAdapter$SearchCorrectionViewHolder_ViewBinding implements Unbinder {
  private ProductListAdapter.SearchCorrectionViewHolder target;

  @UiThread
  public ProductListAdapter$SearchCorrectionViewHolder_ViewBinding(
      ProductListAdapter.SearchCorrectionViewHolder target, View source) {
    this.target = target;

    target.originalQuery =
        Utils.findRequiredViewAsType(source, R.id.tv_search_not_match, "field 'originalQuery'", TextView.class);
    target.correctionText =
        Utils.findRequiredViewAsType(source, R.id.tv_search_result_correction, "field 'correctionText'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListAdapter.SearchCorrectionViewHolder target = this.target;
    // Unbind works once: target is nulled first, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.originalQuery = null;
    target.correctionText = null;
  }
}
