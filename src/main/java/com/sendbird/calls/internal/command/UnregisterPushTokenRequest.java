/*
 * Builds a DELETE whose whole meaning sits in its path: the user id and push token are set once in
 * the constructor and read back by getUrl, while the body stays empty and a session token is
 * always required.
 */
package com.sendbird.calls.internal.command;

/**
 * Removes a device push token of the signed-in user.
 */
public final class UnregisterPushTokenRequest implements ApiRequest {
    private final String userId;
    private final String pushToken;

    public UnregisterPushTokenRequest(String userId, String pushToken) {
        this.userId = userId;
        this.pushToken = pushToken;
    }

    public final String getUserId$calls_release() {
        return userId;
    }

    public final String getPushToken$calls_release() {
        return pushToken;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.DELETE;
    }

    @Override
    public String getPayload() {
        return "";
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        // Both values go into the path verbatim; for user "u1" and token "t9" this yields
        // /v1/users/u1/push/gcm/t9.
        return "/v1/users/" + userId + "/push/gcm/" + pushToken;
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
