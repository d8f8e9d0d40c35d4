package com.mitalin.freshcall.handler;

import com.mitalin.freshcall.model.CallEvent;

/**
 * Told that a call failed, with the reason (the end result's key).
 */
public interface CallFailureHandler {
    void onIncomingCallFailed(CallEvent callMetadata, String failureReason);
}
