/*
 * Collects the store_position, from_global_category, from_global_search and automatic_popup keys
 * for an event. Every setter writes only a non-null value, so missing inputs leave their keys out
 * of the map. A second call with a value replaces the first.
 */
package com.mitalin.tracking.events;

import com.mitalin.util.NullSafeUtils;

public class StorePositionEvent extends BaseEventParams {

    private void putFromGlobalCategory(Boolean value) { put("from_global_category", value); }
    private void putFromGlobalSearch(Boolean value) { put("from_global_search", value); }
    private void putStorePosition(Integer value) { put("store_position", value); }
    private void putAutomaticPopup(Boolean value) { put("automatic_popup", value); }

    public void setFromGlobalCategory(Boolean value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putFromGlobalCategory
        );
    }
    public void setFromGlobalSearch(Boolean value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putFromGlobalSearch
        );
    }
    /**
     * The value is an Integer, so a position of 0 is still written; only null is skipped.
     */
    public void setStorePosition(Integer value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putStorePosition
        );
    }
    public void setAutomaticPopup(Boolean value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putAutomaticPopup
        );
    }

}
