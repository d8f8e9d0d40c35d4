package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiRequest;
import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports that an endpoint's media connected.
 */
public final class RoomConnectedRequest implements ApiRequest {
    private final String roomId;
    private final String participantId;
    private final String endpointId;

    public RoomConnectedRequest(String roomId, String participantId, String endpointId) {
        this.roomId = roomId;
        this.participantId = participantId;
        this.endpointId = endpointId;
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

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.POST;
    }

    @Override
    public String getPayload() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("participant_id", participantId);
        body.put("endpoint_id", endpointId);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        return "/v1/rooms/" + roomId + "/participants/" + participantId + "/endpoints/" + endpointId + "/connected";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
