/*
 * Writes debug messages through Android's log under one fixed tag, using a single shared instance.
 */
package com.mitalin.freshcall.sendbird;

import android.util.Log;

/**
 * The log of the in-app calls.
 */
public final class CallLogger {
    public static final CallLogger INSTANCE = new CallLogger();
    private static final String TAG = "FreshCall";

    private CallLogger() {
    }

    public void d(String message) {
        Log.d(TAG, message);
    }
}
