package com.calveria.android.location;

import com.calveria.android.internal.NativeUtils;

import java.util.concurrent.ConcurrentMap;

/**
 * The key format the native library reports, or "disabled" without the library.
 */
class NativeHelper extends BaseSignals {
    private final NativeUtils nativeUtils;

    NativeHelper(NativeUtils nativeUtils) {
        this.nativeUtils = nativeUtils;
    }

    ConcurrentMap<String, String> collectNativeData() {
        put("NATIVE_KEY_FORMAT", nativeUtils.isLoaded() ? nativeUtils.getKeyFormat() : "disabled");
        return getSignals();
    }
}
