/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a text message: s() text, p() data, w() request id, y() sender, K() translations.
 */
package com.sendbird.android;

import java.util.HashMap;
import java.util.Map;

public class UserMessage extends BaseMessage {
    final String requestId;
    final User sender;
    final String message;
    final Map<String, String> translations;

    UserMessage(String channelUrl, String requestId, User sender, String message, String data, String customType,
                Map<String, String> translations) {
        super(channelUrl, customType, data);
        this.requestId = requestId;
        this.sender = sender;
        this.message = message;
        this.translations = translations == null ? new HashMap<>() : translations;
    }

    public String s() {
        return message;
    }

    public String p() {
        return data;
    }

    public String w() {
        return requestId;
    }

    public User y() {
        return sender;
    }

    public Map<String, String> K() {
        return translations;
    }
}
