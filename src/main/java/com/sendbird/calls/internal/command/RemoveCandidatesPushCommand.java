/*
 * Adds to the direct-call push the "candidates" list that Gson fills. The list is null when the
 * key is absent.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * ICE candidates that the other party withdrew.
 */
public class RemoveCandidatesPushCommand extends DirectCallPushCommand {
    @SerializedName("candidates")
    private List<String> candidates;

    public final List<String> getCandidates$calls_release() {
        return candidates;
    }
}
