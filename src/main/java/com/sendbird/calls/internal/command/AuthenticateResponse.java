/*
 * Gson-filled sign-in reply: the user and the session key that session-requiring API requests in
 * CommandSender need.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.User;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * The reply to a sign-in: the signed-in user.
 */
public class AuthenticateResponse implements ApiResponse {
    @SerializedName("user")
    private User user;
    @SerializedName("session_key")
    private String sessionKey;

    public final User getUser$calls_release() {
        return user;
    }

    public final String getSessionKey$calls_release() {
        return sessionKey;
    }
}
