/*
 * View contract for the suggestion widget; it lets the presenter attach scroll listeners.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.abstracts.MvpView;

public interface SearchSuggestionView extends MvpView {
    void addOnScrollListener(RecyclerView.OnScrollListener scrollListener);
}
