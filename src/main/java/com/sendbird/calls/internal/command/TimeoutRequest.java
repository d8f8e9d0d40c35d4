/*
 * Builds an end request of type timeout, and fillPayload adds the reason as a lower-case string.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.JsonObject;

/**
 * Ends a call whose media did not connect in time, saying which step was missing.
 */
public final class TimeoutRequest extends BaseEndRequest {
    private final Reason reason;

    public TimeoutRequest(String callId, Reason reason) {
        super(Constants.Companion.getTYPE_TIMEOUT$calls_release(), callId);
        this.reason = reason;
    }

    @Override
    protected void fillPayload(JsonObject payload) {
        // reason must not be null, because toString is called on it.
        payload.addProperty("reason", reason.toString());
    }

    public enum Reason {
        WEBRTC_NOT_CONNECTED,
        ANSWER_NOT_RECEIVED,
        OFFER_NOT_RECEIVED;

        @Override
        public String toString() {
            // Locale.US keeps the lower-case form the same whatever the device locale.
            // WEBRTC_NOT_CONNECTED becomes webrtc_not_connected.
            return name().toLowerCase(java.util.Locale.US);
        }
    }
}
