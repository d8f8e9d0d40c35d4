/*
 * Posts the participant id from RoomParticipantRequest to a participant-scoped path, unlike enter
 * and exit, whose paths stop at the room.
 */
package com.sendbird.calls.internal.command.room;

/**
 * Keeps a participant alive in a room.
 */
public final class RoomAliveRequest extends RoomParticipantRequest {
    public RoomAliveRequest(String roomId, String participantId) {
        super(roomId, participantId);
    }

    @Override
    public String getUrl() {
        return "/v1/rooms/" + roomId + "/participants/" + participantId + "/alive";
    }
}
