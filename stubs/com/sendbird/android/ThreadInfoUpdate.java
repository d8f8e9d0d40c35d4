/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a change of a message's thread (replies); the stand-in has no threads, so none is sent.
 */
package com.sendbird.android;

public final class ThreadInfoUpdate {
    private final long targetMessageId;

    ThreadInfoUpdate(long targetMessageId) {
        this.targetMessageId = targetMessageId;
    }

    public long getTargetMessageId() {
        return targetMessageId;
    }
}
