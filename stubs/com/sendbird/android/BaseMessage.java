/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a message of a channel.
 */
package com.sendbird.android;

public abstract class BaseMessage extends m {
    BaseMessage(String channelUrl, String customType, String data) {
        super(channelUrl, customType, data);
    }

    /** The stand-in has no threads: there is nothing to apply. */
    public void applyThreadInfoUpdate(ThreadInfoUpdate threadInfoUpdate) {
    }

    /** The stand-in has no reactions: there is nothing to apply. */
    public void applyReactionEvent(ReactionEvent reactionEvent) {
    }
}
