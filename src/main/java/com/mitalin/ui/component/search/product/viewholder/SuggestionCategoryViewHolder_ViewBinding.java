/*
 * Wires SuggestionCategoryViewHolder to its row layout. The constructor looks up the two text
 * views and the container by id, stores the text views in the holder's fields and routes container
 * taps to onClickItem through a debouncing listener. unbind reverses this once, clearing the
 * fields and the listener.
 */
package com.mitalin.ui.component.search.product.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SuggestionCategoryViewHolder_ViewBinding implements Unbinder {
  private SuggestionCategoryViewHolder target;

  /**
   * Kept so unbind can detach the listener, whose anonymous class holds the target.
   */
  private View viewSuggestedContainer;

  @UiThread
  public SuggestionCategoryViewHolder_ViewBinding(final SuggestionCategoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is absent or of another
    // type, so binding fails at construction.
    target.suggestedName = Utils.findRequiredViewAsType(source, R.id.suggested_category_text, "field 'suggestedName'", TextView.class);
    target.suggestedCategory = Utils.findRequiredViewAsType(source, R.id.suggested_category_name, "field 'suggestedCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.suggested_container, "method 'onClickItem'");
    viewSuggestedContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionCategoryViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestedName = null;
    target.suggestedCategory = null;

    viewSuggestedContainer.setOnClickListener(null);
    viewSuggestedContainer = null;
  }
}
