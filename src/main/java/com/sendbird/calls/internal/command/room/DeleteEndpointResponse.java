package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;

/**
 * The reply to DeleteEndpointRequest.
 */
public class DeleteEndpointResponse implements ApiResponse {
}
