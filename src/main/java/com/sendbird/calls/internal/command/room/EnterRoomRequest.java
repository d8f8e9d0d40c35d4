/*
 * Only the path is its own; RoomParticipantRequest supplies the POST method and the
 * {"participant_id":...} body.
 */
package com.sendbird.calls.internal.command.room;

/**
 * Enters a room as a participant.
 */
public final class EnterRoomRequest extends RoomParticipantRequest {
    public EnterRoomRequest(String roomId, String participantId) {
        super(roomId, participantId);
    }

    @Override
    public String getUrl() {
        return "/v1/rooms/" + roomId + "/enter";
    }
}
