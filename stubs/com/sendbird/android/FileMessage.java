/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a file (image) message: getUrl(), getRequestId(), getSender().
 */
package com.sendbird.android;

public class FileMessage extends BaseMessage {
    final String requestId;
    final User sender;
    final String url;
    final String name;
    final String type;
    final int size;

    FileMessage(String channelUrl, String requestId, User sender, String url, String name, String type, int size, String data) {
        super(channelUrl, "", data);
        this.requestId = requestId;
        this.sender = sender;
        this.url = url;
        this.name = name;
        this.type = type;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public String getRequestId() {
        return requestId;
    }

    public User getSender() {
        return sender;
    }
}
