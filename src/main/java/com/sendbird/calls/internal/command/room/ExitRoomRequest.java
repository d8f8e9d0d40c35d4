/*
 * Shares the POST and participant-id body of RoomParticipantRequest; only its path,
 * /v1/rooms/{roomId}/exit, differs.
 */
package com.sendbird.calls.internal.command.room;

/**
 * Leaves a room.
 */
public final class ExitRoomRequest extends RoomParticipantRequest {
    public ExitRoomRequest(String roomId, String participantId) {
        super(roomId, participantId);
    }

    @Override
    public String getUrl() {
        return "/v1/rooms/" + roomId + "/exit";
    }
}
