/*
 * Carries the source, the global search source and the clear_cart_shown flag for an event. Each
 * setter writes its key only for a non-null value, so unset fields stay out of the map rather than
 * appearing as null.
 */
package com.mitalin.tracking.events;

import com.mitalin.util.NullSafeUtils;

public class SearchSourceEvent extends BaseEventParams {

    private void putGlobalSearchSource (String value) {put ("global_search_source", value);}
    private void putClearCartShown (Boolean value) {put ("clear_cart_shown", value);}
    private void putSource (String value) {put ("source", value);}

    public void setGlobalSearchSource (String value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putGlobalSearchSource
        );
    }

    public void setClearCartShown (Boolean value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putClearCartShown
        );
    }

    public void setSource (String value) {
        NullSafeUtils.consumeIfPresent(
                value, this::putSource
        );
    }
}
