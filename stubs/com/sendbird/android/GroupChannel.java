/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a group channel: the members of an order's chat and its messages.
 */
package com.sendbird.android;

public class GroupChannel extends h0 {
    GroupChannel(String url, boolean isPublic) {
        super(url, isPublic);
    }
}
