package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;

/**
 * The reply to ParticipantAudioChangedRequest.
 */
public class ParticipantAudioChangedResponse implements ApiResponse {
}
