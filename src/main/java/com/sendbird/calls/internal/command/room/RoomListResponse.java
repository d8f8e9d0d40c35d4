/*
 * Gson fills the list from the reply's "rooms" array, each element becoming a RoomObject; getRooms
 * returns null if the key is missing.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.ApiResponse;
import com.sendbird.calls.internal.model.room.RoomObject;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A page of rooms.
 */
public class RoomListResponse implements ApiResponse {
    @SerializedName("rooms")
    private List<RoomObject> rooms;

    public final List<RoomObject> getRooms() {
        return rooms;
    }
}
