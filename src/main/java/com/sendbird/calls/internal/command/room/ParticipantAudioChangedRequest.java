package com.sendbird.calls.internal.command.room;

/**
 * Reports that a participant's audio was muted or unmuted.
 */
public final class ParticipantAudioChangedRequest extends ParticipantMediaChangedRequest {
    public ParticipantAudioChangedRequest(String roomId, String participantId, boolean isEnabled) {
        super(roomId, participantId, isEnabled, "audio");
    }
}
