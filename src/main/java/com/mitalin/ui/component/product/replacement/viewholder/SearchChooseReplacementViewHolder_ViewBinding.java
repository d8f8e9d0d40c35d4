/*
 * Copies the query input and clear icon from a holder's item view into the
 * SearchChooseReplacementViewHolder fields, and unbind sets both back to null.
 */
package com.mitalin.ui.component.product.replacement.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SearchChooseReplacementViewHolder_ViewBinding implements Unbinder {
  private SearchChooseReplacementViewHolder target;

  @UiThread
  public SearchChooseReplacementViewHolder_ViewBinding(SearchChooseReplacementViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id in source and casts the view to the given class; the
    // quoted name only labels the field in the failure message.
    target.queryInput = Utils.findRequiredViewAsType(source, R.id.ui_view_item_search_choose_replacement_text_input, "field 'queryInput'", AppCompatEditText.class);
    target.clearView = Utils.findRequiredViewAsType(source, R.id.ui_view_item_search_choose_replacement_clear, "field 'clearView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChooseReplacementViewHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queryInput = null;
    target.clearView = null;
  }
}
