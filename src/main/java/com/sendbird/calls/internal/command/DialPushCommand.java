/*
 * Gson fills this push from the JSON of a dial. To the call id, message id and sequence number of
 * DirectCallPushCommand it adds the video flag, the caller and callee, the custom items, the
 * constraint and capability flags, and a TURN credential. The getters only return the parsed
 * fields, so a missing key shows up as null, or as false for isVideoCall.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.DirectCallUser;
import com.sendbird.calls.internal.model.TurnCredential;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * An incoming call: the caller dialled this user.
 */
public class DialPushCommand extends DirectCallPushCommand {
    /**
     * A primitive, so false when the JSON omits is_video_call.
     */
    @SerializedName("is_video_call")
    private boolean isVideoCall;
    @SerializedName("caller")
    private DirectCallUser caller;
    @SerializedName("callee")
    private DirectCallUser callee;
    @SerializedName("custom_items")
    private Map<String, String> customItems;
    /**
     * constraints and capabilities both map a name to a flag, and their keys are whatever the
     * server sends.
     */
    @SerializedName("constraints")
    private Map<String, Boolean> constraints;
    /**
     * Parsed into TurnCredential, the credential that goes with this call's TURN relaying.
     */
    @SerializedName("turn_credential")
    private TurnCredential turnCredential;
    @SerializedName("capabilities")
    private Map<String, Boolean> capabilities;

    public final boolean isVideoCall$calls_release() {
        return isVideoCall;
    }

    public final DirectCallUser getCaller$calls_release() {
        return caller;
    }

    public final DirectCallUser getCallee$calls_release() {
        return callee;
    }

    public final Map<String, String> getCustomItems$calls_release() {
        return customItems;
    }

    public final Map<String, Boolean> getConstraints$calls_release() {
        return constraints;
    }

    public final TurnCredential getTurnCredential$calls_release() {
        return turnCredential;
    }

    public final Map<String, Boolean> getCapabilities$calls_release() {
        return capabilities;
    }
}
