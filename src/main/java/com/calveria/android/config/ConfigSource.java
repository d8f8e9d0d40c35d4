/*
 * Contract for delivering an endpoint and version pair to a callback.
 */
package com.calveria.android.config;

import android.util.Pair;

import com.calveria.android.ShieldCallback;

public interface ConfigSource {
    void load(ShieldCallback<Pair<String, String>> callback);
}
