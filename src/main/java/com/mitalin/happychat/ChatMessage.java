/*
 * Holds one chat row, wrapping a SendBird BaseMessage and its channel and exposing the IMessage
 * and image fields that chatkit reads. A message is either built locally from a channel and user,
 * with id "0" and the current time, or built from a BaseMessage, in which case updateFromMessage
 * copies the id, time, sender, text, request id and custom content according to the concrete
 * message type. Equality checks the server id first, then the request id, then sender and time.
 */
package com.mitalin.happychat;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mitalin.happychat.model.ChatContent;
import com.mitalin.happychat.model.QuotedMessage;
import com.mitalin.happychat.model.SNDProduct;
import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.UserMessage;
import com.sendbird.android.User;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;
import java.util.Map;

public class ChatMessage implements IMessage, MessageContentType.Image, MessageContentType {
    private Date createdAt;
    /**
     * Set only when updateFromMessage receives null. canEdit and the resend paths in ChatFragment
     * depend on it.
     */
    private boolean removed;
    /**
     * "0" means there is no server id yet. equals and hasServerId both treat it that way.
     */
    private String messageId;
    /**
     * getImageUrl falls back to fileUrl when this field is null or empty.
     */
    private String imageUrl;
    private String fileUrl;
    private boolean pending;
    private IUser sender;
    private String text;
    /**
     * Admin messages get "0", which keeps them out of the request-id comparison in equals.
     */
    private String requestId;
    private String languageKey;
    private Map<String, String> translations;
    /**
     * Set only through setQuotedContent and setProductContent, each of which accepts only its own
     * contentType.
     */
    private ChatContent<QuotedMessage> quotedContent;
    private ChatContent<SNDProduct> productContent;
    private BaseChannel channel;
    private BaseMessage baseMessage;

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTranslations(Map<String, String> translations) {
        this.translations = translations;
    }

    public void setSender(IUser sender) {
        this.sender = sender;
    }

    public IUser getSender() {
        return sender;
    }

    @Override
    public IUser getUser() {
        return sender;
    }

    public BaseChannel getChannel() {
        return channel;
    }

    public BaseMessage getBaseMessage() {
        return baseMessage;
    }

    public ChatContent<QuotedMessage> getQuotedContent() {
        return quotedContent;
    }

    public ChatContent<SNDProduct> getProductContent() {
        return productContent;
    }

    /**
     * Locally built message with id "0" and the current time. baseMessage stays null until
     * updateFromMessage receives one.
     */
    public ChatMessage(BaseChannel channel, User user) {
        super();

        setChannel(channel);
        setSender(new ChatUser(user));
        setMessageId("0");
        setCreatedAt(new Date());
    }

    public ChatMessage(BaseChannel channel, User user, String message) {
        this(channel, user);

        setText(message);
    }

    /**
     * Passing a null baseMessage marks the message removed and leaves its id, time and sender
     * unset.
     */
    public ChatMessage(BaseChannel channel, BaseMessage baseMessage) {
        this.channel = channel;
        this.baseMessage = baseMessage;

        updateFromMessage(baseMessage);
    }

    public ChatMessage(BaseChannel channel, BaseMessage baseMessage, boolean pending) {
        this(channel, baseMessage);

        setPending(pending);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ChatMessage)) return false;

        ChatMessage message = (ChatMessage) obj;

        if (getId() != null && message.getId() != null && !getId().equals("0") && !message.getId().equals("0")) {
            return getId().equals(message.getId());
        } else if (
            getRequestId() != null && message.getRequestId() != null &&
                !getRequestId().equals("0") && !message.getRequestId().equals("0")
        ) {
            return getRequestId().equals(message.getRequestId());
        } else {
            if (getUser() == null || message.getUser() == null || getCreatedAt() == null) return this == message;
            return getUser().getId().equals(message.getUser().getId())
                && getCreatedAt().equals(message.getCreatedAt());
        }
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public QuotedMessage getQuotedMessage() {
        if (quotedContent != null && quotedContent.data != null) {
            return quotedContent.data;
        }

        return null;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getId() {
        return messageId;
    }

    @Override
    @Nullable
    public String getImageUrl() {
        return TextUtils.isEmpty(imageUrl) ? fileUrl : imageUrl;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    /**
     * Returns "" when there are no translations or no language key. Otherwise it returns the map
     * entry, which Map.get gives as null for a missing key.
     */
    public String getTranslation() {
        if (getTranslations() == null) return "";
        if (TextUtils.isEmpty(getLanguageKey())) return "";

        return getTranslations().get(getLanguageKey());
    }

    public Map<String, String> getTranslations() {
        return translations;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean canEdit() {
        // Only removed messages in a channel whose isFrozen() is false count as editable, and
        // onMessageClick re-sends exactly these.
        return !getChannel().isFrozen() && isRemoved();
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * Uses the same "0" rule as equals.
     */
    public boolean hasServerId() {
        return messageId != null && !messageId.equals("0");
    }

    public void setChannel(BaseChannel channel) {
        this.channel = channel;
    }

    /**
     * A null message only sets removed and keeps all earlier fields. A user message parses its
     * data JSON once and offers the same result to both content setters through unchecked casts,
     * so the contentType tests in the setters decide and this call sets at most one of product and
     * quote. A file message stores its url as imageUrl, and an admin message gets request id "0"
     * and a ChatUser built with no arguments.
     */
    public void updateFromMessage(BaseMessage baseMessage) {
        if (baseMessage == null) {
            setRemoved(true);

            return;
        }

        this.baseMessage = baseMessage;
        setMessageId(String.valueOf(baseMessage.getMessageId()));
        setCreatedAt(new Date(baseMessage.getCreatedAt()));

        if (baseMessage instanceof UserMessage) {
            UserMessage userMessage = (UserMessage) baseMessage;
            ChatContent<?> customBody = ChatContent.convertStringJsonToChatContent(userMessage.getData());

            setRequestId(userMessage.getRequestId());
            setText(userMessage.getMessage());
            setSender(new ChatUser(userMessage.getSender()));
            setTranslations(userMessage.getTranslations());
            setProductContent((ChatContent<SNDProduct>) customBody);
            setQuotedContent((ChatContent<QuotedMessage>) customBody);
        } else if (baseMessage instanceof FileMessage) {
            FileMessage fileMessage = (FileMessage) baseMessage;

            setRequestId(fileMessage.getRequestId());
            setImageUrl(fileMessage.getUrl());
            setSender(new ChatUser(fileMessage.getSender()));
        } else if (baseMessage instanceof AdminMessage) {
            AdminMessage adminMessage = (AdminMessage) baseMessage;

            setRequestId("0");
            setSender(new ChatUser());
            setText(adminMessage.getMessage());
        }
    }

    public void setQuotedContent(ChatContent<QuotedMessage> content) {
        // Null or non-matching content is ignored instead of clearing the field, so an earlier
        // quote stays.
        if (content != null && content.contentType == 4) {
            quotedContent = content;
        }
    }

    public void setProductContent(ChatContent<SNDProduct> content) {
        // Follows the same rule as setQuotedContent, with contentType 1 in place of 4.
        if (content != null && content.contentType == 1) {
            productContent = content;
        }
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
