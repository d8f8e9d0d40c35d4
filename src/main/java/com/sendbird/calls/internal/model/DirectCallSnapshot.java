/*
 * Gson fills this record from a JSON object, one field per annotated key, and the $calls_release
 * getters hand each value out unchanged. Nested caller and callee objects become DirectCallUser
 * instances, and end_result is matched to a DirectCallEndResult constant.
 */
package com.sendbird.calls.internal.model;

import com.sendbird.calls.DirectCallEndResult;
import com.sendbird.calls.DirectCallUser;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * The server's record of a direct call: parties, times, result and custom items.
 */
public class DirectCallSnapshot {
    @SerializedName("call_id")
    private String callId;
    @SerializedName("caller")
    private DirectCallUser caller;
    @SerializedName("callee")
    private DirectCallUser callee;
    @SerializedName("is_video_call")
    private boolean isVideoCall;
    /**
     * The three time values are primitives, so any missing from the JSON read as 0; duration is
     * taken as sent, not computed from endedAt minus startedAt.
     */
    @SerializedName("started_at")
    private long startedAt;
    @SerializedName("ended_at")
    private long endedAt;
    @SerializedName("duration")
    private long duration;
    /**
     * Gson leaves this null when the JSON value matches no constant of DirectCallEndResult.
     */
    @SerializedName("end_result")
    private DirectCallEndResult endResult;
    @SerializedName("custom_items")
    private Map<String, String> customItems;

    public final String getCallId$calls_release() {
        return callId;
    }

    public final DirectCallUser getCaller$calls_release() {
        return caller;
    }

    public final DirectCallUser getCallee$calls_release() {
        return callee;
    }

    public final boolean isVideoCall$calls_release() {
        return isVideoCall;
    }

    public final long getStartedAt$calls_release() {
        return startedAt;
    }

    public final long getEndedAt$calls_release() {
        return endedAt;
    }

    public final long getDuration$calls_release() {
        return duration;
    }

    public final DirectCallEndResult getEndResult$calls_release() {
        return endResult;
    }

    public final Map<String, String> getCustomItems$calls_release() {
        return customItems;
    }
}
