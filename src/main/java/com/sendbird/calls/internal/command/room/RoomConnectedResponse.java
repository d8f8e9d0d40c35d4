package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;

/**
 * The reply to RoomConnectedRequest.
 */
public class RoomConnectedResponse implements ApiResponse {
}
