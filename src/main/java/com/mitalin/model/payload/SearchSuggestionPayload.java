/*
 * Generic pairing, fixed at construction, of a list of suggestion items with the query that
 * produced them; subclasses fix the item type.
 */
package com.mitalin.model.payload;

import java.util.List;

/**
 * Address suggestions found for a query.
 */
public class SearchSuggestionPayload<T> {

    private final List<T> items;

    private final String query;

    public SearchSuggestionPayload(List<T> items, String query) {
        this.items = items;
        this.query = query;
    }

    public List<T> getItems() {
        return items;
    }

    public String getQuery() {
        return query;
    }
}
