/*
 * Base for push commands that can arrive through FCM or over the web socket, carrying a protocol
 * version, a message ID, and the command and type strings that each subclass fixes through the
 * constructor.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public abstract class CommonPushCommand implements FcmPushCommand, WebSocketPushCommand {
    private final int version;

    @SerializedName("message_id")
    private final String messageId;

    public final int getVersion$calls_release() {
        return version;
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    private final String command;

    public final String getCommand$calls_release() {
        return command;
    }

    private final String type;

    public final String getType$calls_release() {
        return type;
    }

    /**
     * Sets version 1 and an empty message ID as defaults; when Gson fills an instance from JSON,
     * version and message_id found in the message replace them.
     */
    public CommonPushCommand(String command, String type) {
        Intrinsics.checkNotNullParameter(command, "command");
        Intrinsics.checkNotNullParameter(type, "type");
        version = 1;
        messageId = "";
        this.command = command;
        this.type = type;
    }
}
