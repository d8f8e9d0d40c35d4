package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The other party turned its video off or on.
 */
public class VideoStatusPushCommand extends DirectCallPushCommand {
    @SerializedName("is_enabled")
    private boolean isEnabled;

    public final boolean isEnabled$calls_release() {
        return isEnabled;
    }
}
