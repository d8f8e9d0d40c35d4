/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): told when a message that this device sent was sent or updated.
 */
package com.sendbird.android;

public interface MessageEventHandler {
    void onMessageSent(BaseChannel channel, BaseMessage message);

    void onMessageUpdated(BaseChannel channel, BaseMessage message);
}
