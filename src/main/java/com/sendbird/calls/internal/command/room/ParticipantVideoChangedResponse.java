package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;

/**
 * The reply to ParticipantVideoChangedRequest.
 */
public class ParticipantVideoChangedResponse implements ApiResponse {
}
