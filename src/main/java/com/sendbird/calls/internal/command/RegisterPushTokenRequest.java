/*
 * Describes a POST that registers a push token for a user. The token goes into the path and also
 * into the JSON body, next to the unique flag. The sender reads the method, URL and payload from
 * it and must attach a session token.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers the device push token of the signed-in user.
 */
public final class RegisterPushTokenRequest implements ApiRequest {
    private final String userId;
    private final String pushToken;
    private final boolean unique;

    public RegisterPushTokenRequest(String userId, String pushToken, boolean unique) {
        this.userId = userId;
        this.pushToken = pushToken;
        this.unique = unique;
    }

    public final String getUserId$calls_release() {
        return userId;
    }

    public final String getPushToken$calls_release() {
        return pushToken;
    }

    public final boolean getUnique$calls_release() {
        return unique;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.POST;
    }

    @Override
    public String getPayload() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("push_token", pushToken);
        // unique is sent as is_unique. Token t with unique true gives
        // {"push_token":"t","is_unique":true}, with the keys in insertion order.
        body.put("is_unique", unique);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        // The short-lived token comes from DefaultImpls, as it does for the other API requests
        // here.
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        // User u with token t gives /v1/users/u/push/gcm/t.
        return "/v1/users/" + userId + "/push/gcm/" + pushToken;
    }

    @Override
    public boolean isSessionTokenRequired() {
        return true;
    }
}
