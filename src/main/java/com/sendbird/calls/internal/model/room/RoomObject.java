/*
 * Holds the server's record of a room as Gson fills it from the serialized field names, with
 * read-only getters and no setters. RoomImpl wraps one record, replaces it whole on each update,
 * and copies its participant ids into its own list.
 */
package com.sendbird.calls.internal.model.room;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The server's record of a room.
 */
public class RoomObject {
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("room_type")
    private String roomType;
    @SerializedName("state")
    private String state;
    @SerializedName("created_at")
    private long createdAt;
    @SerializedName("created_by")
    private String createdBy;
    /**
     * When the server leaves this out, RoomImpl reads it as an empty list.
     */
    @SerializedName("participant_ids")
    private List<String> participantIds;

    public final String getRoomId() {
        return roomId;
    }

    public final String getRoomType() {
        return roomType;
    }

    public final String getState() {
        return state;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    public final String getCreatedBy() {
        return createdBy;
    }

    public final List<String> getParticipantIds() {
        return participantIds;
    }
}
