package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The other party muted or unmuted its audio.
 */
public class AudioStatusPushCommand extends DirectCallPushCommand {
    @SerializedName("is_enabled")
    private boolean isEnabled;

    public final boolean isEnabled$calls_release() {
        return isEnabled;
    }
}
