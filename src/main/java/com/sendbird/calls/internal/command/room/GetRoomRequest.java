/*
 * Reads one room with a GET whose path carries the room id, so the payload stays empty; room "r1"
 * becomes /v1/rooms/r1, and a session token is always required.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiRequest;

/**
 * Fetches a room by id.
 */
public final class GetRoomRequest implements ApiRequest {
    private final String roomId;

    public GetRoomRequest(String roomId) {
        this.roomId = roomId;
    }

    public final String getRoomId$calls_release() {
        return roomId;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.GET;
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
        return "/v1/rooms/" + roomId;
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
