package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.JsonObject;

/**
 * Tells the other party that the local audio was muted or unmuted.
 */
public final class AudioStatusRequest extends DirectCallRequest {
    private final boolean isEnabled;

    public AudioStatusRequest(String callId, boolean isEnabled) {
        super(Constants.Companion.getCOMM$calls_release(), Constants.Companion.getTYPE_AUDIO$calls_release(), callId);
        this.isEnabled = isEnabled;
    }

    @Override
    protected void fillPayload(JsonObject payload) {
        payload.addProperty("is_enabled", isEnabled);
    }
}
