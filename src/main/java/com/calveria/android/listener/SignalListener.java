package com.calveria.android.listener;

import java.util.Map;

/**
 * Told of the native signals each time they are collected.
 */
public interface SignalListener {
    void onSignalsCollected(Map<String, String> signals);
}
