/*
 * Concrete suggestion row holder; its bind leaves the row view unchanged for any suggestion.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.content.Context;
import android.view.View;

import com.mitalin.snowflakes.hoverfly.models.SearchSuggestionListItem;

public class SearchSuggestionViewHolder extends SearchSuggestionBaseViewHolder {
    public SearchSuggestionViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void bind(SearchSuggestionListItem suggestion) {
    }
}
