package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiRequest;
import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Enters a room as a participant.
 */
public final class EnterRoomRequest implements ApiRequest {
    private final String roomId;
    private final String participantId;

    public EnterRoomRequest(String roomId, String participantId) {
        this.roomId = roomId;
        this.participantId = participantId;
    }

    public final String getRoomId$calls_release() {
        return roomId;
    }

    public final String getParticipantId$calls_release() {
        return participantId;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.POST;
    }

    @Override
    public String getPayload() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("participant_id", participantId);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        return "/v1/rooms/" + roomId + "/enter";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
