/*
 * Adds the "candidates" list, filled by Gson, to the call id, message id and sequence number of
 * DirectCallPushCommand; the list is null when the key is absent.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * ICE candidates of the other party.
 */
public class CandidatePushCommand extends DirectCallPushCommand {
    @SerializedName("candidates")
    private List<String> candidates;

    public final List<String> getCandidates$calls_release() {
        return candidates;
    }
}
