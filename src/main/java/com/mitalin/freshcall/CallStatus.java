package com.mitalin.freshcall;

/**
 * The states that the call screen and the call notification show.
 */
public final class CallStatus {
    private CallStatus() {
    }

    public enum CallState {
        STATE_ACCEPTING,
        STATE_OUTGOING,
        STATE_CONNECTED,
        STATE_RECONNECTING,
        STATE_RECONNECTED,
        STATE_ENDING,
        STATE_ENDED
    }
}
