/*
 * A push holding a message id and a user id, both read by Gson. It implements only
 * WebSocketPushCommand, not FcmPushCommand.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The server accepted the WebSocket login.
 */
public class LoginPushCommand implements WebSocketPushCommand {
    @SerializedName("message_id")
    private String messageId;
    @SerializedName("user_id")
    private String userId;

    public final String getMessageId() {
        return messageId;
    }

    public final String getUserId$calls_release() {
        return userId;
    }
}
