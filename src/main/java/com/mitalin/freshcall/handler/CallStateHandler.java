package com.mitalin.freshcall.handler;

import com.mitalin.freshcall.model.CallEvent;

/**
 * Told of each state that a call reaches.
 */
public interface CallStateHandler {
    void onIncomingCallStateChanged(CallEvent callMetadata, String state);
}
