/*
 * Gson fills a list of DirectCallSnapshot entries and a next string from the calls and next keys.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.model.DirectCallSnapshot;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A page of the user's call history.
 */
public class DirectCallLogListResponse implements ApiResponse {
    @SerializedName("calls")
    private List<DirectCallSnapshot> calls;
    /**
     * null when the reply has no next key.
     */
    @SerializedName("next")
    private String next;

    public final List<DirectCallSnapshot> getCalls$calls_release() {
        return calls;
    }

    public final String getNext$calls_release() {
        return next;
    }
}
