/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): the channels that this device has seen, by url.
 */
package com.sendbird.android;

public final class ChannelCollection {
    private ChannelCollection() {
    }

    public static BaseChannel getCachedChannel(String channelUrl) {
        return ChatServer.get().channel(channelUrl);
    }
}
