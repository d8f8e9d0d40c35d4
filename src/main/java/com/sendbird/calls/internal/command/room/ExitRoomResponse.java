package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;

/**
 * The reply to ExitRoomRequest.
 */
public class ExitRoomResponse implements ApiResponse {
}
