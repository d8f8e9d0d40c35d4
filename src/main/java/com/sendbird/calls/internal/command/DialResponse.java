/*
 * Gson fills the acknowledgement of a dial. Besides the request id and call id of
 * DirectCallResponse, it holds the video flag and the caller and callee.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.DirectCallUser;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The acknowledgement of a dial: the new call's id and parties.
 */
public class DialResponse extends DirectCallResponse {
    /**
     * A primitive, so false if the reply omits is_video_call.
     */
    @SerializedName("is_video_call")
    private boolean isVideoCall;
    @SerializedName("caller")
    private DirectCallUser caller;
    @SerializedName("callee")
    private DirectCallUser callee;

    public final boolean isVideoCall$calls_release() {
        return isVideoCall;
    }

    public final DirectCallUser getCaller$calls_release() {
        return caller;
    }

    public final DirectCallUser getCallee$calls_release() {
        return callee;
    }
}
