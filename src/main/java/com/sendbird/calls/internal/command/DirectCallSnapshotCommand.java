/*
 * Pairs a call id with its DirectCallSnapshot. Unlike the pushes, it is built through its
 * constructor, its fields are final with no Gson key names, and it implements Command rather than
 * a push interface.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.model.DirectCallSnapshot;

/**
 * The server's current record of a call, fetched after a reconnection.
 */
public final class DirectCallSnapshotCommand implements Command {
    private final String callId;
    private final DirectCallSnapshot snapshot;

    public DirectCallSnapshotCommand(String callId, DirectCallSnapshot snapshot) {
        this.callId = callId;
        this.snapshot = snapshot;
    }

    public final String getCallId$calls_release() {
        return callId;
    }

    public final DirectCallSnapshot getSnapshot$calls_release() {
        return snapshot;
    }
}
