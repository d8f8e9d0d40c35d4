/*
 * Describes a DELETE on a user's push/gcm path, sent with an empty body and a session token.
 */
package com.sendbird.calls.internal.command;

/**
 * Removes every push token of the signed-in user.
 */
public final class UnregisterAllPushTokensRequest implements ApiRequest {
    private final String userId;

    public UnregisterAllPushTokensRequest(String userId) {
        this.userId = userId;
    }

    public final String getUserId$calls_release() {
        return userId;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.DELETE;
    }

    @Override
    public String getPayload() {
        // A DELETE here sends no body, so the payload is empty.
        return "";
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        // Unlike RegisterPushTokenRequest, no token is appended: user u gives
        // /v1/users/u/push/gcm.
        return "/v1/users/" + userId + "/push/gcm";
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
