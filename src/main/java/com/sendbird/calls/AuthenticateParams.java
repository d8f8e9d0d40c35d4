package com.sendbird.calls;

/**
 * Who signs in: the user id and, when the app issues them, the user's access token.
 */
public final class AuthenticateParams {
    private final String userId;
    private String accessToken;

    public AuthenticateParams(String userId) {
        this.userId = userId;
    }

    public AuthenticateParams setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public final String getUserId$calls_release() {
        return userId;
    }

    public final String getAccessToken$calls_release() {
        return accessToken;
    }
}
