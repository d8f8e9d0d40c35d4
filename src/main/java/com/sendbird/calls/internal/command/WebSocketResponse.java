package com.sendbird.calls.internal.command;

/**
 * The acknowledgement of a request sent on the WebSocket, matched to it by request id.
 */
public interface WebSocketResponse extends Command {
    String getRequestId();
}
