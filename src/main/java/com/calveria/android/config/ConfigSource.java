package com.calveria.android.config;

import android.util.Pair;

import com.calveria.android.Callback2;

/**
 * Delivers first as the endpoint and second as the version, both as strings.
 */
public interface ConfigSource {
    void load(Callback2<Pair<String, String>> callback);
}
