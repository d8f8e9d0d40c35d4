/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a group channel: the members of an order's chat and its messages. getChannel() fetches
 * one by url, getTotalUnreadMessageCount() counts the unread messages of all the user's channels;
 * getUnreadMessageCount(), refresh(), markAsRead(), getReadMembers() the members who read a message,
 * getMembers(), getAllMetaData() the channel's data, startTyping()/endTyping(),
 * createPreviousMessageListQuery() the message query, sendUserMessage() sends a text and
 * sendFileMessage() a file.
 */
package com.sendbird.android;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps an order chat's members, metadata, messages, per-user read times and unread counts in
 * memory. The static lookups and the sends run their handlers later through SendBird.post, and
 * each first checks that a user is signed in.
 */
public class GroupChannel extends BaseChannel {
    final List<Member> members = new ArrayList<>();
    final Map<String, String> metaData = new LinkedHashMap<>();
    final List<BaseMessage> messages = new ArrayList<>();
    final Map<String, Long> readAt = new LinkedHashMap<>();
    final Map<String, Integer> unread = new LinkedHashMap<>();
    final boolean isPublic;
    boolean typing;

    GroupChannel(String url, boolean isPublic) {
        super(url);
        this.isPublic = isPublic;
    }

    public interface GetChannelHandler {
        void onResult(GroupChannel channel, SendBirdException e);
    }

    public interface UnreadCountHandler {
        void onResult(int count, SendBirdException e);
    }

    public interface CompletionHandler {
        void onResult(SendBirdException e);
    }

    public interface MetaDataHandler {
        void onResult(Map<String, String> data, SendBirdException e);
    }

    public interface SendUserMessageHandler {
        void onSent(UserMessage message, SendBirdException e);
    }

    public interface SendFileMessageHandler {
        void onSent(FileMessage message, SendBirdException e);
    }

    public static void getChannel(final String url, final GetChannelHandler handler) {
        SendBird.post(() -> {
            if (!SendBird.isConnected()) {
                handler.onResult(null, SendBird.notConnected());
                return;
            }
            GroupChannel channel = ChatServer.get().channel(url);
            if (channel == null) {
                handler.onResult(null, new SendBirdException("Channel not found.", 400201));
            } else {
                handler.onResult(channel, null);
            }
        });
    }

    public static void getTotalUnreadMessageCount(final UnreadCountHandler handler) {
        SendBird.post(() -> {
            if (!SendBird.isConnected()) {
                handler.onResult(0, SendBird.notConnected());
                return;
            }
            handler.onResult(ChatServer.get().unreadCount(SendBird.currentUserId()), null);
        });
    }

    public int getUnreadMessageCount() {
        synchronized (messages) {
            Integer count = unread.get(SendBird.currentUserId());
            return count == null ? 0 : count;
        }
    }

    /**
     * Only reports whether a user is signed in, unlike the hosted SDK, which reloads the channel
     * from the server; nothing in this object changes.
     */
    public void refresh(final CompletionHandler handler) {
        SendBird.post(() -> handler.onResult(SendBird.isConnected() ? null : SendBird.notConnected()));
    }

    public void markAsRead() {
        String userId = SendBird.currentUserId();
        if (userId != null && isMember(userId)) {
            ChatServer.get().markAsRead(this, userId);
        }
    }

    public List<Member> getReadMembers(BaseMessage message) {
        List<Member> read = new ArrayList<>();
        synchronized (messages) {
            for (Member member : members) {
                Long at = readAt.get(member.userId);
                if (at != null && at >= message.createdAt) {
                    read.add(member);
                }
            }
        }
        return read;
    }

    public List<Member> getMembers() {
        return new ArrayList<>(members);
    }

    public void getAllMetaData(final MetaDataHandler handler) {
        SendBird.post(() -> {
            if (!SendBird.isConnected()) {
                handler.onResult(null, SendBird.notConnected());
            } else {
                handler.onResult(new LinkedHashMap<>(metaData), null);
            }
        });
    }

    /**
     * Only sets a flag, unlike the hosted SDK, where the other members are told and
     * onTypingStatusUpdated fires; here no event is sent.
     */
    public void startTyping() {
        typing = true;
    }

    public void endTyping() {
        typing = false;
    }

    public PreviousMessageListQuery createPreviousMessageListQuery() {
        return new PreviousMessageListQuery(this);
    }

    public boolean isPublic() {
        return isPublic;
    }

    boolean isMember(String userId) {
        for (Member member : members) {
            if (member.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    public ChannelEnums.Role getMyRole() {
        String userId = SendBird.currentUserId();
        return userId != null && isMember(userId) ? ChannelEnums.Role.MEMBER : ChannelEnums.Role.NONE;
    }

    /**
     * Sends a text; the returned message is the pending one (no id yet), the handler gets the sent
     * one, or an error when not connected or not a member.
     */
    public UserMessage sendUserMessage(String message, String data, String customType, List<String> mentionedUserIds,
                         final SendUserMessageHandler handler) {
        final User sender = SendBird.currentUser();
        final String requestId = UUID.randomUUID().toString();
        final UserMessage pending = new UserMessage(url, requestId, sender, message, data, customType, null);
        final GroupChannel channel = this;
        SendBird.post(() -> {
            SendBirdException e = sendError();
            if (e != null) {
                if (handler != null) {
                    handler.onSent(pending, e);
                }
                return;
            }
            UserMessage sent = new UserMessage(url, requestId, sender, message, data, customType, null);
            ChatServer.get().post(channel, sent);
            if (handler != null) {
                handler.onSent(sent, null);
            }
        });
        return pending;
    }

    /** Sends a file; the stand-in keeps it where it is and gives its file url. */
    public FileMessage sendFileMessage(final File file, String name, String type, int size, String data,
                         final SendFileMessageHandler handler) {
        final User sender = SendBird.currentUser();
        final String requestId = UUID.randomUUID().toString();
        // The message url is the local file: URI, so nothing is uploaded as the hosted SDK would,
        // and the url points only at this device.
        final String fileUrl = file.toURI().toString();
        final FileMessage pending = new FileMessage(url, requestId, sender, fileUrl, name, type, size, data);
        final GroupChannel channel = this;
        SendBird.post(() -> {
            SendBirdException e = sendError();
            if (e == null && !file.exists()) {
                e = new SendBirdException("File not found.", 800260);
            }
            if (e != null) {
                if (handler != null) {
                    handler.onSent(pending, e);
                }
                return;
            }
            FileMessage sent = new FileMessage(url, requestId, sender, fileUrl, name, type, size, data);
            ChatServer.get().post(channel, sent);
            if (handler != null) {
                handler.onSent(sent, null);
            }
        });
        return pending;
    }

    private SendBirdException sendError() {
        if (!SendBird.isConnected()) {
            return SendBird.notConnected();
        }
        if (frozen) {
            return new SendBirdException("The channel is frozen.", 900050);
        }
        if (!isMember(SendBird.currentUserId())) {
            return new SendBirdException("Not a member of the channel.", 900020);
        }
        return null;
    }
}
