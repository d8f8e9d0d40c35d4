package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.ProxyPlaceResult;

import java.util.List;

/**
 * Places found by text search for a query.
 */
public class SuggestionTextSearchPayload extends SearchSuggestionPayload<ProxyPlaceResult> {

    public SuggestionTextSearchPayload(List<ProxyPlaceResult> items, String query) {
        super(items, query);
    }
}
