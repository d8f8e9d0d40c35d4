package com.sendbird.calls.internal.pc;

/**
 * Which way a medium flows on a peer connection.
 */
public enum Direction {
    SEND_RECV,
    SEND_ONLY,
    RECV_ONLY,
    INACTIVE;

    public final boolean isSendable() {
        return this == SEND_RECV || this == SEND_ONLY;
    }

    public final boolean isReceivable() {
        return this == SEND_RECV || this == RECV_ONLY;
    }
}
