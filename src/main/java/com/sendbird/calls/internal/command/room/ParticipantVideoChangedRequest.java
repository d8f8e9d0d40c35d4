package com.sendbird.calls.internal.command.room;

/**
 * Reports that a participant's video was turned off or on.
 */
public final class ParticipantVideoChangedRequest extends ParticipantMediaChangedRequest {
    public ParticipantVideoChangedRequest(String roomId, String participantId, boolean isEnabled) {
        super(roomId, participantId, isEnabled, "video");
    }
}
