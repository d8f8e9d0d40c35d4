package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;

/**
 * The reply to RoomAliveRequest.
 */
public class RoomAliveResponse implements ApiResponse {
}
