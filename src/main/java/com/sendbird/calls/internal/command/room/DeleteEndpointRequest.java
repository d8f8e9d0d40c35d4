package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiRequest;

/**
 * Deletes a media endpoint.
 */
public final class DeleteEndpointRequest implements ApiRequest {
    private final String roomId;
    private final String participantId;
    private final String endpointId;

    public DeleteEndpointRequest(String roomId, String participantId, String endpointId) {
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
        return HttpRequestMethod.DELETE;
    }

    @Override
    public String getPayload() {
        return "";
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        return "/v1/rooms/" + roomId + "/participants/" + participantId + "/endpoints/" + endpointId;
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
