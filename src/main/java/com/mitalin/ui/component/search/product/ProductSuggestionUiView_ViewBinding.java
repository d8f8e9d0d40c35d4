/*
 * Butter Knife binder for ProductSuggestionUiView. The constructor looks up the RecyclerView by id
 * in the source view and assigns it to listSuggestion, failing if the view is absent or of the
 * wrong type. unbind nulls the field.
 */
package com.mitalin.ui.component.search.product;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductSuggestionUiView_ViewBinding implements Unbinder {
  private ProductSuggestionUiView target;

  @UiThread
  public ProductSuggestionUiView_ViewBinding(ProductSuggestionUiView target, View source) {
    this.target = target;

    target.listSuggestion = Utils.findRequiredViewAsType(source, R.id.ui_view_list_product_suggestion, "field 'listSuggestion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSuggestionUiView target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listSuggestion = null;
  }
}
