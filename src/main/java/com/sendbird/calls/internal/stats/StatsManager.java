package com.sendbird.calls.internal.stats;

import com.sendbird.calls.internal.client.CommandSender;
import com.sendbird.calls.internal.command.CallSummaryRequest;

/**
 * Measures how long a call took to set up, from the accept to the media connecting, and sends the
 * call's summary when it ends.
 */
public final class StatsManager {
    private final CommandSender commandSender;
    private String callId;
    private long callSetupStartedTime;
    private long callSetupTime;

    public StatsManager(CommandSender commandSender) {
        this.commandSender = commandSender;
    }

    public final void setCallId(String callId) {
        this.callId = callId;
    }

    public final void setCallSetupStartedTime() {
        callSetupStartedTime = System.currentTimeMillis();
    }

    public final void setCallConnectedTime() {
        if (callSetupStartedTime > 0 && callSetupTime == 0) {
            callSetupTime = System.currentTimeMillis() - callSetupStartedTime;
        }
    }

    public final long getCallSetupTime() {
        return callSetupTime;
    }

    /** Sends the summary once the call has an id. */
    public final void flush(boolean success) {
        if (callId != null) {
            commandSender.send(new CallSummaryRequest(callId, success, callSetupTime), null);
        }
    }
}
