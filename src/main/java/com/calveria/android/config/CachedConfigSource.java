/*
 * Hands the endpoint and version already stored in shared preferences to the callback, with no
 * network call; ConfigLoader picks this source once a non-empty endpoint is stored.
 */
package com.calveria.android.config;

import android.content.SharedPreferences;
import android.util.Pair;

import com.calveria.android.ShieldCallback;

public class CachedConfigSource implements ConfigSource {
    private final SharedPreferences preferences;

    public CachedConfigSource(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void load(ShieldCallback<Pair<String, String>> callback) {
        try {
            String endpoint = preferences.getString("endpoint", "");
            String version = preferences.getString("version", "");
            // The version falls back to an empty string when only the endpoint key is present.
            callback.onSuccess(new Pair<>(endpoint, version));
        } catch (Exception e) {
        }
    }
}
