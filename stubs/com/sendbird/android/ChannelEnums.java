/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): the current user's role in a channel: NONE once the user no longer belongs to it.
 */
package com.sendbird.android;

public final class ChannelEnums {
    private ChannelEnums() {
    }

    public enum Role {
        NONE,
        MEMBER
    }
}
