package com.mitalin.freshcall.handler;

/**
 * Told whether a call is going on.
 */
public interface OngoingCallHandler {
    void onOngoingCallStatusChanged(boolean isOngoing);
}
