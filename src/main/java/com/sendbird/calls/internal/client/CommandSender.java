/*
 * Routes each outgoing Request by its type. DirectCallRequest JSON goes out on the WebSocket and
 * its handler waits in pending under the request id until onMessage gets a WebSocketResponse with
 * that id. ApiRequest goes through CallsServer, and the parsed reply or error is posted to the
 * handler. Messages that are not replies, the connected signal and snapshots from retrieveCommands
 * go to every event listener through dispatch. The session key, once set, is the token for API
 * requests that need a session.
 */
package com.sendbird.calls.internal.client;

import android.os.Handler;
import android.os.Looper;

import com.sendbird.calls.SendBirdException;
import com.sendbird.calls.internal.command.ApiRequest;
import com.sendbird.calls.internal.command.Command;
import com.sendbird.calls.internal.command.CommandFactory;
import com.sendbird.calls.internal.command.CommandListRequest;
import com.sendbird.calls.internal.command.CommandListResponse;
import com.sendbird.calls.internal.command.DirectCallRequest;
import com.sendbird.calls.internal.command.DirectCallSnapshotCommand;
import com.sendbird.calls.internal.command.ErrorResponse;
import com.sendbird.calls.internal.command.Request;
import com.sendbird.calls.internal.command.WebSocketConnectedCommand;
import com.sendbird.calls.internal.command.WebSocketResponse;
import com.sendbird.calls.internal.model.CommandList;
import com.sendbird.calls.internal.util.Logger;
import com.sendbird.calls.server.CallsServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Sends the SDK's requests: direct-call signals on the WebSocket, where the acknowledgement is
 * matched to the request by its id, and the rest to the server's HTTP API. Replies reach the
 * request's handler and pushes reach the event listeners, all on the main thread.
 */
public final class CommandSender {
    /**
     * Posts API replies to the main looper, the same thread WebSocketClient posts incoming
     * messages to.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final WebSocketClient webSocketClient;
    /**
     * Handlers waiting for a WebSocket reply, keyed by request id; a concurrent map because send
     * adds entries on the caller's thread and onMessage removes them.
     */
    private final Map<String, Function2<? super Command, ? super SendBirdException, Unit>> pending = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so dispatch can iterate while listeners are being added.
     */
    private final List<Function1<? super Command, Unit>> eventListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a key set on one thread is seen by send on another.
     */
    private volatile String sessionKey;

    public CommandSender(String appId, WebSocketClient webSocketClient) {
        this.appId = appId;
        this.webSocketClient = webSocketClient;
        // Each raw server message is parsed and routed by onMessage.
        webSocketClient.setMessageListener(message -> {
            onMessage(message);
            return Unit.INSTANCE;
        });
        // A new connection is announced to the event listeners as a WebSocketConnectedCommand.
        webSocketClient.setConnectedListener(() -> dispatch(new WebSocketConnectedCommand()));
    }

    public final void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    public final void addEventListener(Function1<? super Command, Unit> listener) {
        eventListeners.add(listener);
    }

    public final void send(Request request, final Function2<? super Command, ? super SendBirdException, Unit> handler) {
        if (request instanceof DirectCallRequest) {
            DirectCallRequest wsRequest = (DirectCallRequest) request;
            // Registered before sending, so a reply that arrives right after the send still finds
            // its handler.
            if (handler != null) {
                pending.put(wsRequest.getRequestId(), handler);
            }
            // send returns false when there is no connection; the waiting handler is removed and
            // told through reply that the WebSocket is not open.
            if (!webSocketClient.send(wsRequest.toJson())) {
                pending.remove(wsRequest.getRequestId());
                reply(handler, null, SendBirdException.getSendBirdException(SendBirdException.ERROR_WEBSOCKET_CONNECTION_NOT_OPENED));
            }
        } else if (request instanceof ApiRequest) {
            final ApiRequest apiRequest = (ApiRequest) request;
            // Fails with not-authenticated before any server call when the request needs a session
            // and no key is set yet.
            if (apiRequest.isSessionTokenRequired() && sessionKey == null) {
                reply(handler, null, SendBirdException.getSendBirdException(SendBirdException.ERROR_NOT_AUTHENTICATED));
                return;
            }
            // A request's own short-lived token wins over the session key; AuthenticateRequest
            // returns null here, so it goes out with whatever key is set, possibly null.
            String token = apiRequest.getShortLivedToken() != null ? apiRequest.getShortLivedToken() : sessionKey;
            // Synchronous: the reply body comes back as this call's return value.
            String body = CallsServer.get(appId).request(token, apiRequest.getMethod().name(), apiRequest.getUrl(), apiRequest.getPayload());
            Command response = CommandFactory.Companion.parseApiCommand$calls_release(apiRequest, body);
            // An error reply goes to the handler together with an exception built from its message
            // and code.
            if (response instanceof ErrorResponse) {
                ErrorResponse error = (ErrorResponse) response;
                reply(handler, response, new SendBirdException(error.getMessage$calls_release(), error.getCode$calls_release()));
            } else if (response == null) {
                reply(handler, null, SendBirdException.getSendBirdException(SendBirdException.ERROR_QUERY_IN_PROGRESS));
            } else {
                reply(handler, response, null);
            }
        }
    }

    private void reply(final Function2<? super Command, ? super SendBirdException, Unit> handler, final Command command,
                       final SendBirdException e) {
        if (handler != null) {
            // A null handler means the result is dropped.
            mainHandler.post(() -> handler.invoke(command, e));
        }
    }

    /** Asks for the server's record of the given calls; each arrives as a DirectCallSnapshotCommand. */
    public final void retrieveCommands(List<String> callIds) {
        // Any reply other than a CommandListResponse, errors included, yields no snapshots.
        send(new CommandListRequest(callIds), (command, e) -> {
            if (command instanceof CommandListResponse) {
                for (CommandList list : ((CommandListResponse) command).getCommandLists$calls_release()) {
                    // One snapshot command per list in the reply, fed to the event listeners as if
                    // it were a push.
                    dispatch(new DirectCallSnapshotCommand(list.getCallId$calls_release(), list.getSnapshot$calls_release()));
                }
            }
            return Unit.INSTANCE;
        });
    }

    /** A message from the server: the reply to a pending request, else a push. */
    final void onMessage(String message) {
        Command command = CommandFactory.Companion.parsePushCommand$calls_release(message);
        if (command == null) {
            Logger.v("[CommandSender] unknown message dropped");
            return;
        }
        if (command instanceof WebSocketResponse) {
            // A reply whose id has no waiting handler (none was given, it was already answered, or
            // the send failed) is dropped, not dispatched.
            String requestId = ((WebSocketResponse) command).getRequestId();
            // remove ensures each handler runs at most once, even if the server repeats a reply.
            Function2<? super Command, ? super SendBirdException, Unit> handler = requestId != null ? pending.remove(requestId) : null;
            if (handler != null) {
                if (command instanceof ErrorResponse) {
                    ErrorResponse error = (ErrorResponse) command;
                    // WebSocket errors reach the handler with a null command, whereas API errors
                    // in send also pass the response.
                    handler.invoke(null, new SendBirdException(error.getMessage$calls_release(), error.getCode$calls_release()));
                } else {
                    handler.invoke(command, null);
                }
            }
            return;
        }
        // Anything that is not a reply is a push for the event listeners.
        dispatch(command);
    }

    public final void dispatch(Command command) {
        for (Function1<? super Command, Unit> listener : eventListeners) {
            // Listeners run in the order they were added, on the caller's thread.
            listener.invoke(command);
        }
    }
}
