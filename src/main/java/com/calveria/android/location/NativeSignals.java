/*
 * Records whether the native library loaded and whether a debugger is attached, then passes the
 * whole signal map to the registered listener on the calling thread and returns the map.
 */
package com.calveria.android.location;

import android.content.Context;
import android.os.Debug;

import com.calveria.android.internal.NativeUtils;
import com.calveria.android.listener.SignalListener;

import java.util.concurrent.ConcurrentMap;

/**
 * Whether the native library runs and a debugger is attached; the listener, until stop(), is told
 * of each collection.
 */
class NativeSignals extends BaseSignals {
    private final Context context;
    private final NativeUtils nativeUtils;
    private SignalListener listener;

    NativeSignals(Context context, NativeUtils nativeUtils) {
        this.context = context;
        this.nativeUtils = nativeUtils;
    }

    ConcurrentMap<String, String> collectNativeInfo() {
        put("NATIVE", nativeUtils.isLoaded() ? "loaded" : "disabled");
        put("DEBUGGER", String.valueOf(Debug.isDebuggerConnected()));
        // Read into a local once, so a stop() between the check and the call cannot turn it null.
        SignalListener current = listener;
        // The listener gets the shared map itself, not a copy.
        if (current != null) current.onSignalsCollected(getSignals());
        return getSignals();
    }

    void setListener(SignalListener listener) {
        this.listener = listener;
    }

    void stop() {
        // Later collections still update the map but notify no one.
        listener = null;
    }
}
