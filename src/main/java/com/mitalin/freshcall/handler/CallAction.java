package com.mitalin.freshcall.handler;

/**
 * Runs once the calls session was reset (CallManager.sendCallAction).
 */
public interface CallAction {
    void onSessionReset();
}
