/*
 * Stand-in for Firebase Performance Monitoring's OkHttp hook (not served): it would time the
 * request for the performance dashboard; here it hands the call on to OkHttp unchanged.
 */
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
