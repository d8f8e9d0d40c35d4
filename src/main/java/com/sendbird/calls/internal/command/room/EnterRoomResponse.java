/*
 * Gson maps the reply's "room" object and "participant_id" string onto the two fields, each left
 * null when its key is missing from the JSON.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;
import com.sendbird.calls.internal.model.room.RoomObject;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The entered room and the participant id given.
 */
public class EnterRoomResponse implements ApiResponse {
    @SerializedName("room")
    private RoomObject room;
    @SerializedName("participant_id")
    private String participantId;

    public final RoomObject getRoom() {
        return room;
    }

    public final String getParticipantId() {
        return participantId;
    }
}
