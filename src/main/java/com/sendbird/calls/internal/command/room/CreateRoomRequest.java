/*
 * Posts to /v1/rooms with a body built by hand from the RoomParams' room type; the params object
 * is kept and also returned by getParams$calls_release.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.RoomParams;
import com.sendbird.calls.internal.command.ApiRequest;

/**
 * Creates a room of the given type.
 */
public final class CreateRoomRequest implements ApiRequest {
    private final RoomParams params;

    public CreateRoomRequest(RoomParams params) {
        this.params = params;
    }

    public final RoomParams getParams$calls_release() {
        return params;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.POST;
    }

    @Override
    public String getPayload() {
        // The type is concatenated through its string form rather than serialized with Gson, so a
        // type printing as X yields exactly {"type":"X"}.
        return "{\"type\":\"" + params.getRoomType() + "\"}";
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
