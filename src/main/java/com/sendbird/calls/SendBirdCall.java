/*
 * Keeps the SDK's shared state in static fields that init builds together: a web socket client, a
 * command sender over it, and a call manager and room manager registered with both. Later calls
 * check those fields first. When init has not run or no user is signed in, they return null, zero
 * or nothing, or post an error to the handler on the main thread. Authenticate sends the
 * credentials through the command sender. On a matching response it stores the user and session
 * key and connects the socket. Firebase pushes enter through handleFirebaseMessageData and are
 * dispatched on the same sender.
 */
package com.sendbird.calls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sendbird.calls.handler.AuthenticateHandler;
import com.sendbird.calls.handler.CompletionHandler;
import com.sendbird.calls.handler.DialHandler;
import com.sendbird.calls.handler.RecordingListener;
import com.sendbird.calls.handler.RoomHandler;
import com.sendbird.calls.handler.SendBirdCallListener;
import com.sendbird.calls.internal.CallManager;
import com.sendbird.calls.internal.client.CommandSender;
import com.sendbird.calls.internal.client.WebSocketClient;
import com.sendbird.calls.internal.command.AuthenticateRequest;
import com.sendbird.calls.internal.command.AuthenticateResponse;
import com.sendbird.calls.internal.command.Command;
import com.sendbird.calls.internal.command.CommandFactory;
import com.sendbird.calls.internal.command.RegisterPushTokenRequest;
import com.sendbird.calls.internal.room.RoomManager;
import com.sendbird.calls.internal.util.LogCollector;
import com.sendbird.calls.internal.util.Logger;

import java.util.EnumMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The entry point of the calls SDK: init with the app id, sign a user in, dial, and hear incoming
 * calls through a SendBirdCallListener. Handlers and listeners are called on the main thread.
 */
public final class SendBirdCall {
    /** The key under which a calls push travels in a Firebase message's data. */
    public static final String PUSH_DATA_KEY = "sendbird_call";

    /**
     * Bound to the main looper, so every block posted here runs on the main thread, whatever
     * thread posts it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Set by init to the application context when there is one, so the static field does not keep
     * the context that was passed in.
     */
    private static Context context;
    private static String appId;
    /**
     * These four are replaced together by each init with a new app id, and the managers are wired
     * only to the client and sender built alongside them.
     */
    private static WebSocketClient webSocketClient;
    private static CommandSender commandSender;
    private static CallManager callManager;
    private static RoomManager roomManager;
    /**
     * Set only by a successful authenticate, and cleared by deauthenticate and by init with a new
     * app id; dial and registerPushToken need it non-null.
     */
    private static User currentUser;

    private SendBirdCall() {
    }

    public enum SoundType {
        DIALING,
        RINGING,
        RECONNECTING,
        RECONNECTED
    }

    /** Settings of the SDK. */
    public static final class Options {
        /**
         * Single shared instance that the static setters change; init does not touch it, so
         * settings hold across init and sign-out.
         */
        public static final Options INSTANCE = new Options();
        private final Map<SoundType, Integer> sounds = new EnumMap<>(SoundType.class);
        private int ringingTimeoutSec = 60;

        private Options() {
        }

        /** A raw sound resource played for the type, or 0 to play none. */
        public static void addDirectCallSound(SoundType type, int resId) {
            // A resource id of 0 clears the entry, so getDirectCallSound then returns null for
            // that type rather than 0.
            if (resId == 0) {
                INSTANCE.sounds.remove(type);
            } else {
                INSTANCE.sounds.put(type, resId);
            }
        }

        public static void removeDirectCallSound(SoundType type) {
            INSTANCE.sounds.remove(type);
        }

        /** How long a call rings before it ends as not answered, 10 to 180 seconds. */
        public static boolean setDirectCallRingingTimeout(int timeoutSec) {
            // Both bounds are inclusive, so 10 and 180 are taken, while 5 returns false and leaves
            // the value as it was (60 until first set).
            if (timeoutSec < 10 || timeoutSec > 180) {
                return false;
            }
            INSTANCE.ringingTimeoutSec = timeoutSec;
            return true;
        }

        public final long getRingingTimeoutSec$calls_release() {
            return ringingTimeoutSec;
        }

        public final Integer getDirectCallSound$calls_release(SoundType type) {
            return sounds.get(type);
        }
    }

    /** False when the app id is empty. Init with another app id starts over. */
    public static synchronized boolean init(Context context, String appId) {
        // A null context, or a null or empty app id, fails without touching the state from an
        // earlier init.
        if (context == null || appId == null || appId.isEmpty()) {
            return false;
        }
        // The same app id on an initialized SDK keeps the existing client, managers and signed-in
        // user; only a different app id rebuilds them.
        if (appId.equals(SendBirdCall.appId) && callManager != null) {
            return true;
        }
        // The previous client is disconnected before it is replaced, because once the field
        // changes it can no longer be reached from here.
        if (webSocketClient != null) {
            webSocketClient.disconnect();
        }
        SendBirdCall.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SendBirdCall.appId = appId;
        // A user signed in under the old app id does not carry over, so authenticate must run
        // again.
        currentUser = null;
        webSocketClient = new WebSocketClient(appId);
        commandSender = new CommandSender(appId, webSocketClient);
        new LogCollector(commandSender);
        callManager = new CallManager(SendBirdCall.context, commandSender);
        roomManager = new RoomManager(SendBirdCall.context, commandSender);
        // Registers both managers as the new client's alive delegates and the new sender's event
        // listeners, which ties them to this app id's connection.
        webSocketClient.addAliveDelegate(callManager);
        webSocketClient.addAliveDelegate(roomManager);
        commandSender.addEventListener(callManager.getEventListener$calls_release());
        commandSender.addEventListener(roomManager.getEventListener$calls_release());
        Logger.i("[SendBirdCall] init(appId: " + appId + ")");
        return true;
    }

    public static String getApplicationId() {
        return appId;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    /** Signs the user in and opens the connection on which calls arrive. */
    public static void authenticate(AuthenticateParams params, final AuthenticateHandler handler) {
        // Before init there is no sender, so nothing is sent and the handler gets an
        // invalid-parameter error naming appId, posted to the main thread.
        if (commandSender == null) {
            runOnThreadOption(() -> {
                if (handler != null) {
                    handler.onResult(null, SendBirdException.getSendBirdException("appId"));
                }
                return Unit.INSTANCE;
            });
            return;
        }
        final String userId = params.getUserId$calls_release();
        // The session key from the response is given to both the sender and the socket connection.
        commandSender.send(new AuthenticateRequest(userId, params.getAccessToken$calls_release()), (command, e) -> {
            if (e == null && command instanceof AuthenticateResponse) {
                AuthenticateResponse response = (AuthenticateResponse) command;
                currentUser = response.getUser$calls_release();
                commandSender.setSessionKey(response.getSessionKey$calls_release());
                webSocketClient.connect(userId, response.getSessionKey$calls_release());
            }
            if (handler != null) {
                // With no error the handler gets currentUser, which is this response's user when
                // the reply was an AuthenticateResponse; any error gives a null user.
                handler.onResult(e == null ? currentUser : null, e);
            }
            return Unit.INSTANCE;
        });
    }

    /** Signs out: ends the calls and closes the connection. */
    public static void deauthenticate(CompletionHandler handler) {
        // Calls are ended first, while the socket and session key are still in place. Each step is
        // skipped when init has not run, and the handler is still answered with a null error.
        if (callManager != null) {
            callManager.endAllCalls$calls_release();
        }
        if (webSocketClient != null) {
            webSocketClient.disconnect();
        }
        if (commandSender != null) {
            commandSender.setSessionKey(null);
        }
        currentUser = null;
        if (handler != null) {
            runOnThreadOption(() -> {
                handler.onResult(null);
                return Unit.INSTANCE;
            });
        }
    }

    public static void registerPushToken(String pushToken, boolean unique, final CompletionHandler handler) {
        // Needs both init and a signed-in user, because the request carries the current user's id;
        // otherwise a not-authenticated error is posted and nothing is sent.
        if (commandSender == null || currentUser == null) {
            if (handler != null) {
                runOnThreadOption(() -> {
                    handler.onResult(SendBirdException.getSendBirdException(SendBirdException.ERROR_NOT_AUTHENTICATED));
                    return Unit.INSTANCE;
                });
            }
            return;
        }
        commandSender.send(new RegisterPushTokenRequest(currentUser.getUserId(), pushToken, unique), (command, e) -> {
            if (handler != null) {
                // Receives the send's error, or null when there was none.
                handler.onResult(e);
            }
            return Unit.INSTANCE;
        });
    }

    /** Calls the callee; the call is returned at once and the handler hears whether the dial went through. */
    public static DirectCall dial(DialParams params, final DialHandler handler) {
        // On failure dial returns null and the error reaches the handler later, posted to the main
        // thread, so the handler has not yet run when dial returns.
        if (callManager == null || currentUser == null) {
            runOnThreadOption(() -> {
                if (handler != null) {
                    handler.onResult(null, SendBirdException.getSendBirdException(SendBirdException.ERROR_NOT_AUTHENTICATED));
                }
                return Unit.INSTANCE;
            });
            return null;
        }
        return callManager.dial$calls_release(currentUser, params, handler);
    }

    public static void createRoom(RoomParams params, RoomHandler handler) {
        // Only init is checked here, not a signed-in user; before init the handler gets a
        // not-authenticated error.
        if (roomManager == null) {
            notAuthenticated(handler);
            return;
        }
        roomManager.createRoom$calls_release(params, handler);
    }

    public static void fetchRoomById(String roomId, RoomHandler handler) {
        if (roomManager == null) {
            notAuthenticated(handler);
            return;
        }
        roomManager.fetchRoomById$calls_release(roomId, handler);
    }

    /**
     * Shared by the room methods: it posts the not-authenticated error and skips the call when the
     * handler is null.
     */
    private static void notAuthenticated(RoomHandler handler) {
        runOnThreadOption(() -> {
            if (handler != null) {
                handler.onResult(null, SendBirdException.getSendBirdException(SendBirdException.ERROR_NOT_AUTHENTICATED));
            }
            return Unit.INSTANCE;
        });
    }

    /** A room that this device created or fetched before, or null. */
    public static Room getCachedRoomById(String roomId) {
        // Reads the room manager's cache without sending a request, and returns null before init.
        return roomManager == null ? null : roomManager.getCachedRoomById$calls_release(roomId);
    }

    public static DirectCall getCall(String callId) {
        return callManager == null ? null : callManager.getCall$calls_release(callId);
    }

    /**
     * Returns zero before init rather than an error.
     */
    public static int getOngoingCallCount() {
        return callManager == null ? 0 : callManager.getOngoingCallCount$calls_release();
    }

    /**
     * Before init the listener is dropped without notice. A later init with a new app id builds a
     * new call manager, so listeners added to the old one are not carried over.
     */
    public static void addListener(String identifier, SendBirdCallListener listener) {
        if (callManager != null) {
            callManager.addSendBirdCallListener$calls_release(identifier, listener);
        }
    }

    public static SendBirdCallListener removeListener(String identifier) {
        return callManager == null ? null : callManager.removeSendBirdCallListener$calls_release(identifier);
    }

    public static void removeAllListeners() {
        if (callManager != null) {
            callManager.removeAllSendBirdCallListeners$calls_release();
        }
    }

    public static void addRecordingListener(String identifier, RecordingListener listener) {
        if (callManager != null) {
            callManager.addRecordingListener$calls_release(identifier, listener);
        }
    }

    public static RecordingListener removeRecordingListener(String identifier) {
        return callManager == null ? null : callManager.removeRecordingListener$calls_release(identifier);
    }

    /**
     * Hands a Firebase message's data to the SDK. True when it was a calls push; the push then goes
     * where a push from the connection would.
     */
    public static boolean handleFirebaseMessageData(Map<String, String> data) {
        // Returns false and dispatches nothing when data is null, init has not run, or the push
        // key is absent. A set call manager implies the sender is set too, since init assigns
        // both.
        if (data == null || callManager == null || !data.containsKey(PUSH_DATA_KEY)) {
            return false;
        }
        Command command = CommandFactory.Companion.parsePushCommand$calls_release(data.get(PUSH_DATA_KEY));
        // A value under the key that does not parse into a command also returns false.
        if (command == null) {
            return false;
        }
        commandSender.dispatch(command);
        return true;
    }

    /** Runs the block on the thread that handlers are called on: the main thread. */
    public static void runOnThreadOption$calls_release(Function0<?> block) {
        runOnThreadOption(block);
    }

    public static void runOnThreadOption(final Function0<?> block) {
        // Always posts, even on the main thread, so the block runs after the current caller
        // returns; this is why error handlers run only after dial and the other methods have
        // returned.
        MAIN.post(block::invoke);
    }

    public static void runOnUIThread(final Function0<?> block) {
        // Unlike runOnThreadOption, this runs the block at once when already on the main thread
        // and posts only from other threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke();
        } else {
            MAIN.post(block::invoke);
        }
    }

}
