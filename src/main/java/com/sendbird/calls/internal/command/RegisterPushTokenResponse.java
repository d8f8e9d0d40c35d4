package com.sendbird.calls.internal.command;

/**
 * The (empty) reply to RegisterPushToken.
 */
public class RegisterPushTokenResponse implements ApiResponse {
}
