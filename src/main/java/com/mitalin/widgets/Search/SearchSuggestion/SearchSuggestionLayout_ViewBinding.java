/*
 * Finds the suggestion RecyclerView by id in a source view and stores it in the layout's field,
 * then clears that field on unbind.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SearchSuggestionLayout_ViewBinding implements Unbinder {
  private SearchSuggestionLayout target;

  @UiThread
  public SearchSuggestionLayout_ViewBinding(SearchSuggestionLayout target, View source) {
    this.target = target;

    // Throws here if the id is missing or its view is not a RecyclerView.
    target.suggestionRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview_suggestion, "field 'suggestionRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSuggestionLayout target = this.target;
    // The target is nulled once, so any later unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionRecycler = null;
  }
}
