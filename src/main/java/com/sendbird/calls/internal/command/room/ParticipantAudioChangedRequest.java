package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiRequest;
import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports that a participant's audio was muted or unmuted.
 */
public final class ParticipantAudioChangedRequest implements ApiRequest {
    private final String roomId;
    private final String participantId;
    private final boolean isEnabled;

    public ParticipantAudioChangedRequest(String roomId, String participantId, boolean isEnabled) {
        this.roomId = roomId;
        this.participantId = participantId;
        this.isEnabled = isEnabled;
    }

    public final String getRoomId$calls_release() {
        return roomId;
    }

    public final String getParticipantId$calls_release() {
        return participantId;
    }

    public final boolean getIsEnabled$calls_release() {
        return isEnabled;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.PUT;
    }

    @Override
    public String getPayload() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("is_audio_enabled", isEnabled);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        return "/v1/rooms/" + roomId + "/participants/" + participantId + "/audio";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
