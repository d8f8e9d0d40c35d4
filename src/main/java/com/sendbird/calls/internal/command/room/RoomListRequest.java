/*
 * Issues a bare GET on /v1/rooms with no parameters or body; it shares that path with
 * CreateRoomRequest, the HTTP method alone telling a list from a create.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiRequest;

/**
 * Lists rooms.
 */
public final class RoomListRequest implements ApiRequest {

    public RoomListRequest() {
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
        return "/v1/rooms";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
