/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a text message: getMessage() text, getData() data, getRequestId(), getSender(), getTranslations().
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

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    public User getSender() {
        return sender;
    }

    public Map<String, String> getTranslations() {
        return translations;
    }
}
