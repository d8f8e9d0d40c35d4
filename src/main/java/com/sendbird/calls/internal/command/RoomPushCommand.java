/*
 * Base of the pushes about a room, typed only for the WebSocket. Gson fills the room id, the
 * message id and the message type. Unlike DirectCallPushCommand, it exposes its type through
 * getType.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * A push about a room, found by its room id.
 */
public abstract class RoomPushCommand implements WebSocketPushCommand {
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("message_id")
    private String messageId;
    @SerializedName("type")
    private String type;

    public final String getRoomId() {
        return roomId;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    public final String getType() {
        return type;
    }
}
