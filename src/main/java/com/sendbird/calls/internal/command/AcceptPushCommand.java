/*
 * Gson-filled accept push holding the callee's media constraints, TURN credential and
 * capabilities, each map keyed by name.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.model.TurnCredential;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * The callee accepted; carries the media it starts with.
 */
public class AcceptPushCommand extends DirectCallPushCommand {
    /**
     * Null when the push lacks the key, since Gson leaves missing fields unset.
     */
    @SerializedName("constraints")
    private Map<String, Boolean> constraints;
    /**
     * Parsed from turn_credential.
     */
    @SerializedName("turn_credential")
    private TurnCredential turnCredential;
    @SerializedName("capabilities")
    private Map<String, Boolean> capabilities;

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
