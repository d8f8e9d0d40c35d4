/*
 * Binds the category holder's two text views by id and clears both on unbind.
 * suggested_category_text goes to suggestedName and suggested_category_name goes to
 * suggestedCategory.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SuggestedCategoryViewHolder_ViewBinding implements Unbinder {
  private SuggestedCategoryViewHolder target;

  @UiThread
  public SuggestedCategoryViewHolder_ViewBinding(SuggestedCategoryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or its view is not a TextView, and binding stops at
    // that field.
    target.suggestedName = Utils.findRequiredViewAsType(source, R.id.suggested_category_text, "field 'suggestedName'", TextView.class);
    target.suggestedCategory = Utils.findRequiredViewAsType(source, R.id.suggested_category_name, "field 'suggestedCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestedCategoryViewHolder target = this.target;
    // The target is nulled before the fields are, so a repeated unbind throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestedName = null;
    target.suggestedCategory = null;
  }
}
