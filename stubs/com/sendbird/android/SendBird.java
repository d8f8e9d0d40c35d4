/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): the SDK's entry point. The signed-in user and the registered handlers live here; the channels,
 * messages and push tokens live in ChatServer. Handlers are called on the main thread.
 */
package com.sendbird.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class SendBird {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;
    private static User currentUser;
    static final Map<String, ChannelHandler> channelHandlers = new LinkedHashMap<>();

    SendBird() {
    }

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface DisconnectHandler {
        void onDisconnected();
    }

    public interface PushTokenHandler {
        void onResult(PushTokenRegistrationStatus status, SendBirdException e);
    }

    public interface UnregisterPushTokenHandler {
        void onResult(SendBirdException e);
    }

    public enum PushTokenRegistrationStatus {
        SUCCESS,
        PENDING,
        ERROR
    }

    /** Told of what happens in the user's channels: onMessageReceived() a message from another member. */
    public abstract static class ChannelHandler {
        /** A member joined the channel. */
        public void onUserJoined(GroupChannel channel, User user) {
        }

        /** The channel's data changed. */
        public void onChannelChanged(BaseChannel channel) {
        }

        /** Messages were delivered to the other members' devices. */
        public void onDeliveryReceiptUpdated(BaseChannel channel) {
        }

        /** A message from another member. */
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        /** A member read the channel's messages. */
        public void onReadReceiptUpdated(GroupChannel channel) {
        }

        /** A member started or stopped typing. */
        public void onTypingStatusUpdated(GroupChannel channel) {
        }
    }

    public static boolean init(String appId, Context context) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        SendBird.appId = appId;
        return true;
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static boolean isConnected() {
        return currentUser != null;
    }

    static User currentUser() {
        return currentUser;
    }

    static String currentUserId() {
        return currentUser == null ? null : currentUser.userId;
    }

    static SendBirdException notConnected() {
        return new SendBirdException("Connection must be made first.", 800101);
    }

    /** Signs in without an access token: allowed only for users that have none. */
    public static void connect(String userId, ConnectHandler handler) {
        connect(userId, null, handler);
    }

    /** Signs in; the access token must be the user's when the user has one. */
    public static void connect(final String userId, final String accessToken, final ConnectHandler handler) {
        post(() -> {
            if (appId == null) {
                handler.onConnected(null, new SendBirdException("init must be called first.", 800100));
                return;
            }
            User user = ChatServer.get().signIn(userId, accessToken);
            if (user == null) {
                handler.onConnected(null, new SendBirdException("Invalid access token.", 400302));
                return;
            }
            currentUser = user;
            handler.onConnected(user, null);
        });
    }

    /** The application id, which also names the SDK's cache folder. */
    public static String getApplicationId() {
        return appId;
    }

    /** Signs out. */
    public static void disconnect(final DisconnectHandler handler) {
        currentUser = null;
        if (handler != null) {
            post(handler::onDisconnected);
        }
    }

    public static void registerPushTokenForCurrentUser(final String token, final PushTokenHandler handler) {
        post(() -> {
            if (currentUser == null) {
                handler.onResult(PushTokenRegistrationStatus.PENDING, null);
                return;
            }
            ChatServer.get().registerPushToken(currentUser.userId, token);
            handler.onResult(PushTokenRegistrationStatus.SUCCESS, null);
        });
    }

    public static void unregisterPushTokenForCurrentUser(final String token, final UnregisterPushTokenHandler handler) {
        post(() -> {
            if (currentUser == null) {
                handler.onResult(notConnected());
                return;
            }
            ChatServer.get().unregisterPushToken(currentUser.userId, token);
            handler.onResult(null);
        });
    }

    public static void addChannelHandler(String identifier, ChannelHandler handler) {
        synchronized (channelHandlers) {
            channelHandlers.put(identifier, handler);
        }
    }

    public static ChannelHandler removeChannelHandler(String identifier) {
        synchronized (channelHandlers) {
            return channelHandlers.remove(identifier);
        }
    }

    /** Removes a connection handler; the handlers of collections live in HandlerManager. */
    public static void removeConnectionHandler(String identifier) {
        HandlerManager.removeConnectionHandler(identifier);
    }
}
