/*
 * Decides where the endpoint and version pair comes from: a cached copy in the default shared
 * preferences when a non-empty endpoint is stored, otherwise a remote request that fetches the
 * pair and stores it. The constructor builds the request state from the URI, client secret and
 * logger. Each load call then picks a source afresh and forwards the callback to it.
 */
package com.calveria.android.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import androidx.preference.PreferenceManager;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.internal.ShieldLogger;
import com.calveria.android.network.RequestClient;
import com.calveria.android.network.RequestState;

public class ConfigLoader {
    private SharedPreferences preferences;
    private RequestState session;
    private RequestClient client;
    private ConfigSource source;

    public ConfigLoader(Context context, RequestClient client, String uri, String clientSecret, ShieldLogger logger) {
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            session = new RequestState(uri, clientSecret, logger);
            this.client = client;
        } catch (Exception e) {
        }
    }

    public void load(ShieldCallback<Pair<String, String>> callback) {
        try {
            // An endpoint key that holds an empty string counts as not cached, so the remote
            // source is used.
            if (preferences != null && preferences.contains("endpoint") && preferences.getString("endpoint", "").length() > 0) {
                source = new CachedConfigSource(preferences);
            }
            else {
                // Also reached when preferences is null, since the null check above fails.
                source = new RemoteConfigSource(session, client, preferences);
            }
            source.load(callback);
        } catch (Exception e) {
            // Exceptions from choosing or starting a source reach the callback as a
            // ShieldException; a null callback is skipped.
            if (callback != null)
                callback.onError(ShieldException.from(e));
        }
    }
}
