package com.sendbird.calls.internal.command;

/**
 * The (empty) reply to UnregisterAllPushTokens.
 */
public class UnregisterAllPushTokensResponse implements ApiResponse {
}
