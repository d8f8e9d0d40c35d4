package com.sendbird.calls.internal.command;

import com.sendbird.calls.DirectCallEndResult;
import com.sendbird.calls.internal.model.DirectCallSnapshot;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * A push that the other party or the server ended the call, with the result and the ended call's
 * record.
 */
public abstract class BaseEndPushCommand extends DirectCallPushCommand {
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
