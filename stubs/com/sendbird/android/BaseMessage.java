/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a message of a channel: getMessageId(), getCreatedAt(), getCustomType(),
 * serialize() and buildFromSerializedData(byte[]) its serialized form.
 */
package com.sendbird.android;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class BaseMessage {
    private static final Gson GSON = new Gson();

    long messageId;
    long createdAt;
    final String channelUrl;
    final String customType;
    final String data;

    BaseMessage(String channelUrl, String customType, String data) {
        this.channelUrl = channelUrl;
        this.customType = customType == null ? "" : customType;
        this.data = data == null ? "" : data;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getCustomType() {
        return customType;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public byte[] serialize() {
        Data d = new Data();
        // Any subclass other than UserMessage or FileMessage is written with kind "admin".
        d.kind = this instanceof UserMessage ? "user" : this instanceof FileMessage ? "file" : "admin";
        d.messageId = messageId;
        d.createdAt = createdAt;
        d.channelUrl = channelUrl;
        d.customType = customType;
        d.data = data;
        if (this instanceof UserMessage) {
            UserMessage message = (UserMessage) this;
            d.text = message.message;
            d.requestId = message.requestId;
            d.sender = message.sender == null ? null : new User.Data(message.sender.userId, message.sender.nickname, message.sender.profileUrl);
            d.translations = message.translations;
        } else if (this instanceof FileMessage) {
            FileMessage message = (FileMessage) this;
            d.url = message.url;
            d.name = message.name;
            d.type = message.type;
            d.size = message.size;
            d.requestId = message.requestId;
            d.sender = message.sender == null ? null : new User.Data(message.sender.userId, message.sender.nickname, message.sender.profileUrl);
        } else if (this instanceof AdminMessage) {
            d.text = ((AdminMessage) this).message;
        }
        return GSON.toJson(d).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A kind other than "user" or "file", or none at all, comes back as an AdminMessage; id and
     * creation time are set after construction since no constructor takes them.
     */
    public static BaseMessage buildFromSerializedData(byte[] bytes) {
        Data d = GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), Data.class);
        User sender = d.sender == null ? null : new User(d.sender.userId, d.sender.nickname, d.sender.profileUrl);
        BaseMessage message;
        if ("user".equals(d.kind)) {
            message = new UserMessage(d.channelUrl, d.requestId, sender, d.text, d.data, d.customType, d.translations);
        } else if ("file".equals(d.kind)) {
            message = new FileMessage(d.channelUrl, d.requestId, sender, d.url, d.name, d.type, d.size, d.data);
        } else {
            message = new AdminMessage(d.channelUrl, d.text, d.data, d.customType);
        }
        message.messageId = d.messageId;
        message.createdAt = d.createdAt;
        return message;
    }

    /** The stand-in has no threads: there is nothing to apply. */
    public void applyThreadInfoUpdate(ThreadInfoUpdate threadInfoUpdate) {
    }

    /** The stand-in has no reactions: there is nothing to apply. */
    public void applyReactionEvent(ReactionEvent reactionEvent) {
    }

    static final class Data {
        String kind;
        long messageId;
        long createdAt;
        String channelUrl;
        String customType;
        String data;
        String text;
        String requestId;
        User.Data sender;
        Map<String, String> translations;
        String url;
        String name;
        String type;
        int size;
    }
}
