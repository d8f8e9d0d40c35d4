/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): the connection and channel handlers of the SDK's collections. The stand-in sends the events it
 * has: messages received, read and delivery receipts, members joining.
 */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps connection and channel handlers in static, insertion-ordered maps keyed by identifier, so
 * adding an identifier again replaces its handler. channelHandlers() hands out a copy, so callers
 * can iterate over it outside the lock.
 */
public final class HandlerManager {
    private static final Map<String, ConnectionHandler> connectionHandlers = new LinkedHashMap<>();
    private static final Map<String, ChannelHandler> channelHandlers = new LinkedHashMap<>();

    private HandlerManager() {
    }

    public interface ConnectionHandler {
        void onConnected();

        void onDisconnected();

        void onReconnected();
    }

    public abstract static class ChannelHandler {
        public void onChannelChanged(BaseChannel channel) {
        }

        public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType channelType) {
        }

        public void onChannelFrozen(BaseChannel channel) {
        }

        public void onChannelUnfrozen(BaseChannel channel) {
        }

        public void onMessageReceived(BaseChannel channel, BaseMessage message) {
        }

        public void onUserDeclinedInvitation(GroupChannel channel, User inviter, User invitee) {
        }

        public void onUserLeft(GroupChannel channel, User user) {
        }

        public void onUserBanned(BaseChannel channel, User user) {
        }

        public void onUserUnbanned(BaseChannel channel, User user) {
        }

        public void onChannelMemberCountChanged(List<GroupChannel> groupChannels) {
        }

        public void onUserReceivedInvitation(GroupChannel channel, User inviter, List<User> invitees) {
        }

        public void onReadReceiptUpdated(GroupChannel channel) {
        }

        public void onDeliveryReceiptUpdated(GroupChannel channel) {
        }

        public void onMessageDeleted(BaseChannel channel, long msgId) {
        }

        public void onOperatorUpdated(BaseChannel channel) {
        }

        public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
        }

        public void onTypingStatusUpdated(GroupChannel channel) {
        }

        public void onThreadInfoUpdated(BaseChannel channel, ThreadInfoUpdate threadInfo) {
        }

        public void onReactionUpdated(BaseChannel channel, ReactionEvent event) {
        }

        public void onUserUnmuted(BaseChannel channel, User user) {
        }

        public void onUserMuted(BaseChannel channel, User user) {
        }

        public void onMentionReceived(BaseChannel channel, BaseMessage message) {
        }

        public void onChannelHidden(GroupChannel channel) {
        }

        public void onUserJoined(GroupChannel channel, User user) {
        }
    }

    public static synchronized void addConnectionHandler(String identifier, ConnectionHandler handler) {
        connectionHandlers.put(identifier, handler);
    }

    public static synchronized void removeConnectionHandler(String identifier) {
        connectionHandlers.remove(identifier);
    }

    public static synchronized void addChannelHandler(String identifier, ChannelHandler handler) {
        channelHandlers.put(identifier, handler);
    }

    public static synchronized void removeChannelHandler(String identifier) {
        channelHandlers.remove(identifier);
    }

    static synchronized List<ChannelHandler> channelHandlers() {
        return new ArrayList<>(channelHandlers.values());
    }
}
