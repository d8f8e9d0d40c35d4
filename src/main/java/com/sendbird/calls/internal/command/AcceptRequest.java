/*
 * Builds the accept signal: the base class gets the CALL command, the accept type and the call id,
 * and fillPayload adds the media the callee starts with.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.JsonObject;

/**
 * Accepts a ringing call, saying which media the callee starts with.
 */
public final class AcceptRequest extends DirectCallRequest {
    private final boolean audioEnabled;
    private final boolean videoEnabled;

    public AcceptRequest(String callId, boolean audioEnabled, boolean videoEnabled) {
        super(Constants.Companion.getCALL$calls_release(), Constants.Companion.getTYPE_ACCEPT$calls_release(), callId);
        this.audioEnabled = audioEnabled;
        this.videoEnabled = videoEnabled;
    }

    @Override
    protected void fillPayload(JsonObject payload) {
        // The flags are nested under constraints; for example, audio on and video off gives
        // {"audio":true,"video":false}.
        JsonObject constraints = new JsonObject();
        constraints.addProperty("audio", audioEnabled);
        constraints.addProperty("video", videoEnabled);
        payload.add("constraints", constraints);
    }
}
