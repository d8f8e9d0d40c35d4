package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.JsonObject;

/**
 * Sends a (compressed) session description to the other party: an offer or an answer.
 */
public final class SdpRequest extends DirectCallRequest {
    private final String sdp;
    private final String peerConnectionId;

    public SdpRequest(String type, String callId, String sdp, String peerConnectionId) {
        super(Constants.Companion.getSGNL$calls_release(), type, callId);
        this.sdp = sdp;
        this.peerConnectionId = peerConnectionId;
    }

    @Override
    protected void fillPayload(JsonObject payload) {
        payload.addProperty("sdp", sdp);
        payload.addProperty("peer_connection_id", peerConnectionId);
    }
}
