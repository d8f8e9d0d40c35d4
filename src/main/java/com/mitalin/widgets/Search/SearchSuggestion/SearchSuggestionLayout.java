/*
 * Wraps the suggestion RecyclerView in a view backed by a presenter. Click and scroll listeners
 * from callers go to the presenter first. The view-side addOnScrollListener attaches a listener
 * directly to the RecyclerView.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.base.BasePresenterView;
import com.mitalin.base.ItemBinder;
import com.mitalin.android.R;

public class SearchSuggestionLayout extends BasePresenterView<SearchSuggestionPresenter>
  implements SearchSuggestionView {

  /**
   * Bound by id and null until the binding runs, so addOnScrollListener must not be called before
   * then.
   */
  @BindView(R.id.recyclerview_suggestion) RecyclerView suggestionRecycler;

  public SearchSuggestionLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
    suggestionRecycler.addOnScrollListener(onScrollListener);
  }

  @Override protected SearchSuggestionPresenter createPresenter() {
    return new SearchSuggestionPresenter(getContext());
  }

  @Override protected int getLayoutRes() {
    return R.layout.widget_suggested_list;
  }

  public void setOnItemSelection(ItemBinder.OnItemClickListener listener) {
    getPresenter().setItemSelectionListener(listener);
  }

  public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
    getPresenter().addScrollListener(scrollListener);
  }
}
