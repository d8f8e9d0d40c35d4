package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.util.Logger;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The server asks for the SDK's logs at a level.
 */
public final class UploadLogsPushCommand implements FcmPushCommand, WebSocketPushCommand {
    @SerializedName("message_id")
    private String messageId;
    @SerializedName("log_level")
    private String logLevel;

    @Override
    public String getMessageId() {
        return messageId;
    }

    /** VERBOSE when the level is missing or unknown. */
    public final Logger.LogLevel getLogLevel() {
        for (Logger.LogLevel level : Logger.LogLevel.values()) {
            if (level.name().equalsIgnoreCase(logLevel)) {
                return level;
            }
        }
        return Logger.LogLevel.VERBOSE;
    }
}
