/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): an error of the chat SDK.
 */
package com.sendbird.android;

public class SendBirdException extends Exception {
    private final int code;

    public SendBirdException(String message) {
        this(message, 0);
    }

    public SendBirdException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
