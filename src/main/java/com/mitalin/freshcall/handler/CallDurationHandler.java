package com.mitalin.freshcall.handler;

import com.mitalin.freshcall.model.CallEvent;

/**
 * Told how long a completed call lasted, in milliseconds.
 */
public interface CallDurationHandler {
    void onIncomingCallEnded(CallEvent callMetadata, long duration);
}
