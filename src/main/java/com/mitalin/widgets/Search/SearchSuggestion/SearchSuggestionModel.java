/*
 * Holds the in-memory list of search suggestion items that the suggestion presenter hands to its
 * adapter.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.snowflakes.hoverfly.models.SearchSuggestionListItem;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionModel extends BaseInteractor<MvpPresenter> {

    /**
     * Starts empty and is never filled in this class.
     */
    List<SearchSuggestionListItem> items = new ArrayList<>();
    public SearchSuggestionModel() {

    }
}
