/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a reaction added to or removed from a message; the stand-in has no reactions, so none is sent.
 */
package com.sendbird.android;

public final class ReactionEvent {
    private final long messageId;

    ReactionEvent(long messageId) {
        this.messageId = messageId;
    }

    public long getMessageId() {
        return messageId;
    }
}
