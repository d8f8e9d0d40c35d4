/*
 * Fixes the generic suggestion payload to autocomplete predictions and passes the items and query
 * to the parent constructor unchanged.
 */
package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.ProxyPlaceAutocompletePrediction;

import java.util.List;

/**
 * Places predicted while typing a query.
 */
public class SuggestionAutoCompletePayload extends SearchSuggestionPayload<ProxyPlaceAutocompletePrediction> {

    public SuggestionAutoCompletePayload(List<ProxyPlaceAutocompletePrediction> items, String query) {
        super(items, query);
    }
}
