/*
 * Gson fills the room field from the reply's "room" key; getRoom returns null when the reply lacks
 * it.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;
import com.sendbird.calls.internal.model.room.RoomObject;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The fetched room.
 */
public class GetRoomResponse implements ApiResponse {
    @SerializedName("room")
    private RoomObject room;

    public final RoomObject getRoom() {
        return room;
    }
}
