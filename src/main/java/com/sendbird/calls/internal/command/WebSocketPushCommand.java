package com.sendbird.calls.internal.command;

/**
 * A push that arrives on the WebSocket connection.
 */
public interface WebSocketPushCommand extends Command {
    String getMessageId();
}
