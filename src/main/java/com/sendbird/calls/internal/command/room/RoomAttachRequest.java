/*
 * Posts one attach call with four ids fixed at construction: room, participant and endpoint fill
 * the path, while participant, endpoint and attachTo fill the JSON body, so two ids appear in both
 * places.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiRequest;
import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attaches an endpoint to another participant's media.
 */
public final class RoomAttachRequest implements ApiRequest {
    private final String roomId;
    private final String participantId;
    private final String endpointId;
    private final String attachTo;

    public RoomAttachRequest(String roomId, String participantId, String endpointId, String attachTo) {
        this.roomId = roomId;
        this.participantId = participantId;
        this.endpointId = endpointId;
        this.attachTo = attachTo;
    }

    public final String getRoomId$calls_release() {
        return roomId;
    }

    public final String getParticipantId$calls_release() {
        return participantId;
    }

    public final String getEndpointId$calls_release() {
        return endpointId;
    }

    public final String getAttachTo$calls_release() {
        return attachTo;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.POST;
    }

    @Override
    public String getPayload() {
        // The LinkedHashMap keeps body keys in insertion order: participant_id, endpoint_id,
        // attach_to; attachTo is sent only in the body, never in the path.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("participant_id", participantId);
        body.put("endpoint_id", endpointId);
        body.put("attach_to", attachTo);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        // For room "r1", participant "p1", endpoint "e1" and attachTo "p2" this yields POST
        // /v1/rooms/r1/participants/p1/endpoints/e1/attach with
        // {"participant_id":"p1","endpoint_id":"e1","attach_to":"p2"}.
        return "/v1/rooms/" + roomId + "/participants/" + participantId + "/endpoints/" + endpointId + "/attach";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
