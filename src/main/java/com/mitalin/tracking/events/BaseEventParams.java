package com.mitalin.tracking.events;

import com.mitalin.util.NullSafeUtils;
import com.segment.analytics.ValueMap;

public class BaseEventParams extends ValueMap {

    /**
     * Writes the same value under each key. An empty array writes nothing.
     */
    private void putEachKey(String[] keys, Object value) {
        for(String key : keys) {
            put(key, value);
        }
    }

    /**
     * Puts the value stored under keyToCheckAgainst for each of keys,
     * ONLY if such a value is present in this map.
     * @param keyToCheckAgainst key to check against
     * @param keys keys to put this value
     */
    public void putIfKeyPresent(String keyToCheckAgainst, String... keys) {
        // A price of 12.5 copied to ecomm_totalvalue and value sets both to 12.5. A null or absent
        // price writes nothing.
        Object value =  get(keyToCheckAgainst);
        NullSafeUtils.consumeIfPresent(
                value,
                v -> putEachKey(keys, v)
        );
    }
}
