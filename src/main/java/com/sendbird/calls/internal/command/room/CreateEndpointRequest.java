/*
 * Posts a session description for one participant in one room: room and participant ids choose the
 * path, the SDP string is the only body field, and all three are fixed at construction.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiRequest;
import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates a media endpoint of a participant, with its offer.
 */
public final class CreateEndpointRequest implements ApiRequest {
    private final String roomId;
    private final String participantId;
    private final String sdp;

    public CreateEndpointRequest(String roomId, String participantId, String sdp) {
        this.roomId = roomId;
        this.participantId = participantId;
        this.sdp = sdp;
    }

    public final String getRoomId$calls_release() {
        return roomId;
    }

    public final String getParticipantId$calls_release() {
        return participantId;
    }

    public final String getSdp$calls_release() {
        return sdp;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.POST;
    }

    @Override
    public String getPayload() {
        // Gson serializes the one-entry map, escaping the SDP's line breaks and quotes into a
        // valid JSON string; for room "r1" and participant "p1" this is POST
        // /v1/rooms/r1/participants/p1/endpoints with {"sdp":"..."}.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("sdp", sdp);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        return "/v1/rooms/" + roomId + "/participants/" + participantId + "/endpoints";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
