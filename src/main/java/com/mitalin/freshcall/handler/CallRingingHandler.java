package com.mitalin.freshcall.handler;

import com.mitalin.freshcall.model.CallEvent;

/**
 * Told that an incoming call rings.
 */
public interface CallRingingHandler {
    void onIncomingCallRinging(CallEvent callMetadata);
}
