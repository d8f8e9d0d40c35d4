package com.sendbird.calls.internal.model;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The state of one ongoing call that the server sends when missed signals are asked for.
 */
public class CommandList {
    @SerializedName("call_id")
    private String callId;
    @SerializedName("direct_call")
    private DirectCallSnapshot snapshot;

    public final String getCallId$calls_release() {
        return callId;
    }

    public final DirectCallSnapshot getSnapshot$calls_release() {
        return snapshot;
    }
}
