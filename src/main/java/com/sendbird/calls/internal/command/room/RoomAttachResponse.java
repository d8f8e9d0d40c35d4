package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;

/**
 * The reply to RoomAttachRequest.
 */
public class RoomAttachResponse implements ApiResponse {
}
