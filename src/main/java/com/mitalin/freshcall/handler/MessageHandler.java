package com.mitalin.freshcall.handler;

import com.mitalin.freshcall.model.CallEvent;

/**
 * Told that a call ended without being completed, with the reason (the end result's key).
 */
public interface MessageHandler {
    void onIncomingCallCompleted(CallEvent callMetadata, String message);
}
