package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiRequest;
import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST about a participant of a room (enter, exit, alive), with the participant's id in its body;
 * each request gives its own path.
 */
abstract class RoomParticipantRequest implements ApiRequest {
    final String roomId;
    final String participantId;

    RoomParticipantRequest(String roomId, String participantId) {
        this.roomId = roomId;
        this.participantId = participantId;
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
    public boolean isSessionTokenRequired() {
        return true;
    }
}
