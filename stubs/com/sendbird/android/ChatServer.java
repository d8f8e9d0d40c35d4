/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): the chat service itself, in memory: users and their access tokens, group channels with
 * their members, data, messages, read and unread state, and push tokens. What the other members of
 * a channel do (send, read) comes in through sendMessage and markAsReadBy, as the service would
 * relay it from their devices; it reaches this device's handlers on the main thread.
 */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ChatServer {
    private static ChatServer instance = new ChatServer();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> accessTokens = new LinkedHashMap<>();
    private final Map<String, GroupChannel> channels = new LinkedHashMap<>();
    private final Map<String, List<String>> pushTokens = new LinkedHashMap<>();
    private long nextMessageId = 1;
    private long lastCreatedAt;

    private ChatServer() {
    }

    public static synchronized ChatServer get() {
        return instance;
    }

    /** Starts over with no users, channels or messages, and signs the device out. */
    public static synchronized void reset() {
        instance = new ChatServer();
        SendBird.disconnect(null);
    }

    public synchronized User createUser(String userId, String nickname, String profileUrl, boolean issueAccessToken) {
        User user = new User(userId, nickname, profileUrl);
        users.put(userId, user);
        if (issueAccessToken) {
            accessTokens.put(userId, UUID.randomUUID().toString().replace("-", ""));
        }
        return user;
    }

    /** The user's access token, or "" when the user signs in without one. */
    public synchronized String getAccessToken(String userId) {
        String token = accessTokens.get(userId);
        return token == null ? "" : token;
    }

    public synchronized boolean hasUser(String userId) {
        return users.containsKey(userId);
    }

    /** A new user is made on first sign-in; a user with an access token must give it. */
    synchronized User signIn(String userId, String accessToken) {
        User user = users.get(userId);
        if (user == null) {
            // An unknown id is registered with no token, so any accessToken, including null, is
            // accepted for it.
            user = createUser(userId, "", "", false);
        }
        String expected = accessTokens.get(userId);
        if (expected != null && !expected.equals(accessToken)) {
            return null;
        }
        return user;
    }

    public synchronized GroupChannel createChannel(String url, List<String> memberIds, Map<String, String> metaData) {
        return createChannel(url, "", memberIds, metaData);
    }

    public synchronized GroupChannel createChannel(String url, String name, List<String> memberIds, Map<String, String> metaData) {
        GroupChannel channel = new GroupChannel(url, false);
        channel.name = name;
        for (String id : memberIds) {
            User user = users.containsKey(id) ? users.get(id) : createUser(id, "", "", false);
            channel.members.add(new Member(user));
            channel.unread.put(id, 0);
        }
        if (metaData != null) {
            channel.metaData.putAll(metaData);
        }
        channels.put(url, channel);
        return channel;
    }

    synchronized GroupChannel channel(String url) {
        return channels.get(url);
    }

    synchronized int unreadCount(String userId) {
        int count = 0;
        for (GroupChannel channel : channels.values()) {
            Integer unread = channel.unread.get(userId);
            if (unread != null && channel.isMember(userId)) {
                count += unread;
            }
        }
        return count;
    }

    public synchronized List<String> getPushTokens(String userId) {
        List<String> tokens = pushTokens.get(userId);
        return tokens == null ? new ArrayList<>() : new ArrayList<>(tokens);
    }

    synchronized void registerPushToken(String userId, String token) {
        List<String> tokens = pushTokens.computeIfAbsent(userId, id -> new ArrayList<>());
        if (!tokens.contains(token)) {
            tokens.add(token);
        }
    }

    synchronized void unregisterPushToken(String userId, String token) {
        List<String> tokens = pushTokens.get(userId);
        if (tokens != null) {
            tokens.remove(token);
        }
    }

    /** Another member sends a text from their device. */
    public UserMessage sendMessage(String url, String senderId, String text) {
        GroupChannel channel = channel(url);
        User sender;
        synchronized (this) {
            sender = users.get(senderId);
        }
        if (channel == null || sender == null || !channel.isMember(senderId)) {
            throw new IllegalArgumentException("No member " + senderId + " in channel " + url);
        }
        UserMessage message = new UserMessage(url, UUID.randomUUID().toString(), sender, text, "", "", null);
        post(channel, message);
        return message;
    }

    /** Another member reads the channel on their device. */
    public void markAsReadBy(String url, String userId) {
        GroupChannel channel = channel(url);
        if (channel == null || !channel.isMember(userId)) {
            throw new IllegalArgumentException("No member " + userId + " in channel " + url);
        }
        markAsRead(channel, userId);
    }

    void markAsRead(final GroupChannel channel, String userId) {
        synchronized (channel.messages) {
            // readAt takes the newest timestamp given to any message in any channel, not only this
            // one, and the reader's unread count drops to 0.
            channel.readAt.put(userId, lastCreatedAt);
            channel.unread.put(userId, 0);
        }
        if (!userId.equals(SendBird.currentUserId()) && isOnThisDevice(channel)) {
            SendBird.post(() -> {
                for (SendBird.ChannelHandler handler : channelHandlers()) {
                    handler.onReadReceiptUpdated(channel);
                }
                for (HandlerManager.ChannelHandler handler : HandlerManager.channelHandlers()) {
                    handler.onReadReceiptUpdated(channel);
                }
            });
        }
    }

    /** Stores a message that was sent and hands it to this device's handlers. */
    void post(final GroupChannel channel, final BaseMessage message) {
        String senderId = message instanceof UserMessage ? ((UserMessage) message).sender.userId
                : message instanceof FileMessage ? ((FileMessage) message).sender.userId : null;
        synchronized (this) {
            message.messageId = nextMessageId++;
            // Timestamps strictly increase even within one millisecond: if the last was 1000 and
            // the clock still reads 1000, this message gets 1001.
            lastCreatedAt = Math.max(System.currentTimeMillis(), lastCreatedAt + 1);
            message.createdAt = lastCreatedAt;
        }
        synchronized (channel.messages) {
            channel.messages.add(message);
            // The sender's read time moves to this message; every other member's unread count
            // rises by one, starting at 1 for a member with no entry.
            for (Member member : channel.members) {
                if (member.userId.equals(senderId)) {
                    channel.readAt.put(senderId, message.createdAt);
                } else {
                    Integer count = channel.unread.get(member.userId);
                    channel.unread.put(member.userId, count == null ? 1 : count + 1);
                }
            }
        }
        if (!isOnThisDevice(channel)) {
            return;
        }
        // A message from the signed-in user is reported as sent plus a delivery-receipt update;
        // one from anyone else is reported as received. Both go through SendBird.post, and nothing
        // is posted unless the signed-in user is a member.
        if (senderId != null && senderId.equals(SendBird.currentUserId())) {
            SendBird.post(() -> {
                EventDispatcher.getInstance().onMessageSent(channel, message);
                for (SendBird.ChannelHandler handler : channelHandlers()) {
                    handler.onDeliveryReceiptUpdated(channel);
                }
                for (HandlerManager.ChannelHandler handler : HandlerManager.channelHandlers()) {
                    handler.onDeliveryReceiptUpdated(channel);
                }
            });
        } else {
            SendBird.post(() -> {
                for (SendBird.ChannelHandler handler : channelHandlers()) {
                    handler.onMessageReceived(channel, message);
                }
                for (HandlerManager.ChannelHandler handler : HandlerManager.channelHandlers()) {
                    handler.onMessageReceived(channel, message);
                }
            });
        }
    }

    /** The signed-in user is one of the channel's members. */
    private static boolean isOnThisDevice(GroupChannel channel) {
        String userId = SendBird.currentUserId();
        return userId != null && channel.isMember(userId);
    }

    private static List<SendBird.ChannelHandler> channelHandlers() {
        synchronized (SendBird.channelHandlers) {
            return new ArrayList<>(SendBird.channelHandlers.values());
        }
    }

    synchronized BaseMessage message(long messageId) {
        for (GroupChannel channel : channels.values()) {
            synchronized (channel.messages) {
                for (BaseMessage message : channel.messages) {
                    if (message.messageId == messageId) {
                        return message;
                    }
                }
            }
        }
        return null;
    }
}
