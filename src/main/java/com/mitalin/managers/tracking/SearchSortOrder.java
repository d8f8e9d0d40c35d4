/*
 * Lists search sort orders, each with a lower-case label. toString returns that label, so
 * Alphabetical gives "a-z".
 */
package com.mitalin.managers.tracking;

public enum SearchSortOrder {
    Relevance("relevance"),
    PromotionFirst("promotion first"),
    Popularity("popularity"),
    LowestPrice("lowest price"),
    HighestPrice("highest price"),
    Alphabetical("a-z"),
    ReverseAlphabetical("z-a"),
    HighestUnitPrice("highest unit price"),
    LowestUnitPrice("lowest unit price");

    String value;

    SearchSortOrder(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
