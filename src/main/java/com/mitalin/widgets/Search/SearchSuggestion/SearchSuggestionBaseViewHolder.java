/*
 * Abstract base for search suggestion row holders, typed to the suggestion presenter and to
 * suggestion list items, exposing the row's root view.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.content.Context;
import android.view.View;

import com.mitalin.base.BaseViewHolder;
import com.mitalin.snowflakes.hoverfly.models.SearchSuggestionListItem;

public abstract class SearchSuggestionBaseViewHolder extends BaseViewHolder<SearchSuggestionPresenter, SearchSuggestionListItem> {
    public SearchSuggestionBaseViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    /**
     * Returns the same root view that was passed to the constructor.
     */
    public View getItemView() {
        return rootView;
    }
}
