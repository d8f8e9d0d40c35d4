/*
 * Builds the add-to-cart event map. The ProductParams constructor copies a product's entries,
 * copies its price into the order-value keys, and sets quantity, page type and from_search. The
 * setters then add level, screen, type and search data.
 */
package com.mitalin.tracking.events;

import com.mitalin.util.NullSafeUtils;

public class AddToCartEvent extends BaseEventParams {

    public AddToCartEvent() {
        super();
    }

    private void addSearchId(Long fromSearch, Long s) {
        if(s != 0) {
            put("search_id", fromSearch);
        }
    }

    public Integer setLevel(Integer level) {
        put("level", level);
        return level;
    }

    public String setScreen(String screen) {
        put("screen", screen);
        return screen;
    }

    /**
     * A null id writes no search_id and sets from_search false, and so does 0. For 42 the method
     * writes search_id 42 and from_search true.
     */
    public Long setSearchId(Long searchId) {
        NullSafeUtils.consumeIfPresent(
                searchId, s1 -> addSearchId(searchId, s1)
        );
        put("from_search", (searchId != null && searchId != 0L) );
        return searchId;
    }

    public String setType(String type) {
        put("type", type);
        return type;
    }

    public AddToCartEvent(ProductParams params) {
        super();
        putAll(params);
        // Runs after putAll, so that price is read from the copied product entries.
        putIfKeyPresent("price",
                "ecomm_totalvalue",
                "value");
        this.put("quantity", 1);
        this.put("ecomm_pagetype", "addtocart");
        this.put("from_search", false);
    }

}
