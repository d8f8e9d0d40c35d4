package com.sendbird.calls.internal.command;

/**
 * The WebSocket (re)connected.
 */
public final class WebSocketConnectedCommand implements Command {
}
