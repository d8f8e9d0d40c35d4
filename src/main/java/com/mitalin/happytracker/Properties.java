package com.mitalin.happytracker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties of one event, by name, in the order they were put.
 */
public class Properties {
    private final Map<String, Object> data = new LinkedHashMap<>();

    public Map<String, Object> getData() {
        return data;
    }

    public boolean containsKey(String key) {
        return data.containsKey(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public void putAll(Properties properties) {
        data.putAll(properties.data);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
