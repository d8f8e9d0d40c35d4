package com.sendbird.calls.internal.command;

/**
 * The (empty) reply to UnregisterPushToken.
 */
public class UnregisterPushTokenResponse implements ApiResponse {
}
