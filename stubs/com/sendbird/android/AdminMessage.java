/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a message from the service's operators: getMessage() text.
 */
package com.sendbird.android;

public class AdminMessage extends BaseMessage {
    final String message;

    AdminMessage(String channelUrl, String message, String data, String customType) {
        super(channelUrl, customType, data);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
