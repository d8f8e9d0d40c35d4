package com.mitalin.freshcall.handler;

/**
 * Told whether a step of signing in to the calls service went through.
 */
public interface CompletionCallback {
    void onCompletion(boolean isSuccess);
}
