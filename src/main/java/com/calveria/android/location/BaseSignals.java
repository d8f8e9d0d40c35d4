package com.calveria.android.location;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A collector's signals, by name. A null value is stored as an empty string, since the map takes
 * no nulls.
 */
class BaseSignals {
    private final ConcurrentMap<String, String> signals;

    BaseSignals() {
        this(new ConcurrentHashMap<String, String>());
    }

    BaseSignals(ConcurrentMap<String, String> signals) {
        this.signals = signals;
    }

    void put(String key, String value) {
        signals.put(key, value != null ? value : "");
    }

    void putSignal(String key, String value) {
        put(key, value);
    }

    void merge(Map<String, String> more) {
        if (more == null) return;
        for (Map.Entry<String, String> entry : more.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    ConcurrentMap<String, String> getSignals() {
        return signals;
    }

    public ConcurrentMap<String, String> getCollectedData() {
        return signals;
    }
}
