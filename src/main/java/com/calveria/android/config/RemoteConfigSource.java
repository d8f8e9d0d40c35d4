/*
 * Fetches the endpoint and version over the network with the given request state, caches both in
 * shared preferences and passes them to the callback. load only starts the request; handleState
 * reacts to each status the client reports and acts once it is FINISHED.
 */
package com.calveria.android.config;

import android.content.SharedPreferences;
import android.util.Pair;

import com.calveria.android.ShieldCallback;
import com.calveria.android.ShieldException;
import com.calveria.android.network.RequestClient;
import com.calveria.android.network.RequestState;

public class RemoteConfigSource implements ConfigSource {
    private final RequestState result;
    private final RequestClient client;
    private final SharedPreferences preferences;

    public RemoteConfigSource(RequestState result, RequestClient client, SharedPreferences preferences) {
        this.result = result;
        this.client = client;
        this.preferences = preferences;
    }

    @Override
    public void load(ShieldCallback<Pair<String, String>> callback) {
        // Asynchronous: load returns at once, and the callback fires later from handleState.
        client.execute(result, status -> handleState(callback, status));
    }

    private void handleState(ShieldCallback callback, RequestClient.RequestStatus status) {
        try {
            if (status == RequestClient.RequestStatus.FINISHED) {
                ShieldException error = result.error;
                if (error == null) {
                    // org.json's getString throws when endpoint is missing, and the catch below
                    // turns that into an error callback.
                    String endpoint = result.response.getString("endpoint");
                    // A missing or non-numeric version becomes 1, so a response of only
                    // {"endpoint":"e"} yields the pair ("e", "1").
                    int version = result.response.optInt("version", 1);

                    // Cached so the next ConfigLoader.load picks the cached source; the version is
                    // stored as a string because CachedConfigSource reads it back with getString.
                    preferences.edit().putString("endpoint", endpoint).apply();
                    preferences.edit().putString("version", String.valueOf(version)).apply();

                    callback.onSuccess(new Pair<>(endpoint, String.valueOf(version)));
                    // Returns early so a successful fetch does not also fall through to onError.
                    return;
                }
                callback.onError(error);
            }
        } catch (Exception e) {
            callback.onError(ShieldException.from(e));
        }
    }
}
