package com.sendbird.calls.internal.command;

/**
 * The parsed reply to an ApiRequest.
 */
public interface ApiResponse extends Command {
}
