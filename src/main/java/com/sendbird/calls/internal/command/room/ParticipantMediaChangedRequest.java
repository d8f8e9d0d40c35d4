/*
 * Shared base for the audio and video toggles: subclasses pass a media word that drives both the
 * path segment and the JSON key, so one class serves both kinds of change. Its package-private
 * constructor keeps subclasses inside this package.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiRequest;
import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports that a participant's audio or video (the media) was turned off or on.
 */
abstract class ParticipantMediaChangedRequest implements ApiRequest {
    private final String roomId;
    private final String participantId;
    private final boolean isEnabled;
    private final String media;

    ParticipantMediaChangedRequest(String roomId, String participantId, boolean isEnabled, String media) {
        this.roomId = roomId;
        this.participantId = participantId;
        this.isEnabled = isEnabled;
        this.media = media;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.PUT;
    }

    @Override
    public String getPayload() {
        Map<String, Object> body = new LinkedHashMap<>();
        // The key is built from the media word, so "audio" with true gives
        // {"is_audio_enabled":true} and "video" with false gives {"is_video_enabled":false}.
        body.put("is_" + media + "_enabled", isEnabled);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        // Room "r1", participant "p1" and media "audio" give PUT
        // /v1/rooms/r1/participants/p1/audio.
        return "/v1/rooms/" + roomId + "/participants/" + participantId + "/" + media;
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
