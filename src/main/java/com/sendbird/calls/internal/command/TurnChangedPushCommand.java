/*
 * Adds a TurnCredential to the direct-call push, read by Gson from turn_credential. It is null
 * when the key is absent.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.model.TurnCredential;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * New TURN credentials for an ongoing call.
 */
public class TurnChangedPushCommand extends DirectCallPushCommand {
    @SerializedName("turn_credential")
    private TurnCredential turnCredential;

    public final TurnCredential getTurnCredential$calls_release() {
        return turnCredential;
    }
}
