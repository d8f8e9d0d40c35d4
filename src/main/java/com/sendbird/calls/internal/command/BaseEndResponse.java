/*
 * Subclasses inherit end_result and direct_call, which Gson fills from the reply and leaves null
 * when missing; BaseEndPushCommand reads the same keys, so an end arriving as a push or as a reply
 * has the same shape.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.DirectCallEndResult;
import com.sendbird.calls.internal.model.DirectCallSnapshot;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The acknowledgement of a BaseEndRequest, with the result and the ended call's record.
 */
public abstract class BaseEndResponse extends DirectCallResponse {
    @SerializedName("end_result")
    private DirectCallEndResult endResult;
    @SerializedName("direct_call")
    private DirectCallSnapshot endedCallLog;

    public final DirectCallEndResult getEndResult() {
        return endResult;
    }

    public final DirectCallSnapshot getEndedCallLog() {
        return endedCallLog;
    }
}
