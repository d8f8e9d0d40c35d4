package com.sendbird.calls.internal.client;

import android.os.Handler;
import android.os.Looper;

import com.sendbird.calls.server.CallsServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The SDK's live connection to the calls server, on which direct-call signals travel both ways.
 * Messages from the server are handed on to the listener on the main thread. The connection stays
 * up while the user is signed in; the alive delegates (the call and room managers) tell whether
 * anything still needs it when the app asks to disconnect.
 */
public final class WebSocketClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AliveDelegate> aliveDelegates = new CopyOnWriteArrayList<>();
    private final String appId;
    private CallsServer.Connection connection;
    private Function1<? super String, Unit> messageListener;
    private Runnable connectedListener;

    public interface AliveDelegate {
        boolean isAlive();
    }

    public WebSocketClient(String appId) {
        this.appId = appId;
    }

    public final void addAliveDelegate(AliveDelegate delegate) {
        aliveDelegates.add(delegate);
    }

    public final void setMessageListener(Function1<? super String, Unit> listener) {
        this.messageListener = listener;
    }

    public final void setConnectedListener(Runnable listener) {
        this.connectedListener = listener;
    }

    public final boolean isConnected() {
        return connection != null;
    }

    /** Opens the connection for the signed-in user; the server checks the session key. */
    public final synchronized boolean connect(String userId, String sessionKey) {
        disconnect();
        connection = CallsServer.get(appId).connect(userId, sessionKey, message -> {
            mainHandler.post(() -> {
                Function1<? super String, Unit> listener = messageListener;
                if (listener != null) {
                    listener.invoke(message);
                }
            });
            return Unit.INSTANCE;
        });
        if (connection != null && connectedListener != null) {
            mainHandler.post(connectedListener);
        }
        return connection != null;
    }

    /** False when there is no connection. */
    public final synchronized boolean send(String message) {
        if (connection == null) {
            return false;
        }
        connection.send(message);
        return true;
    }

    /** Something still needs the connection: an ongoing call or an entered room. */
    public final boolean isAlive() {
        for (AliveDelegate delegate : aliveDelegates) {
            if (delegate.isAlive()) {
                return true;
            }
        }
        return false;
    }

    public final synchronized void disconnect() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
