package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.JsonObject;

/**
 * Tells the other party that the local video was muted or unmuted.
 */
public final class VideoStatusRequest extends DirectCallRequest {
    private final boolean isEnabled;

    public VideoStatusRequest(String callId, boolean isEnabled) {
        super(Constants.Companion.getCOMM$calls_release(), Constants.Companion.getTYPE_VIDEO$calls_release(), callId);
        this.isEnabled = isEnabled;
    }

    @Override
    protected void fillPayload(JsonObject payload) {
        payload.addProperty("is_enabled", isEnabled);
    }
}
