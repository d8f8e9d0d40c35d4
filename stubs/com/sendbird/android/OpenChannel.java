/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): an open channel; the stand-in keeps only group channels, so none is made.
 */
package com.sendbird.android;

public class OpenChannel extends BaseChannel {
    OpenChannel(String url) {
        super(url);
    }
}
