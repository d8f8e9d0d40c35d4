/*
 * POST sign-in request: getPayload turns the user id and access token into JSON, getUrl puts the
 * user id in the path, and CommandSender sends it without needing a session key.
 */
package com.sendbird.calls.internal.command;

import com.sendbird.calls.internal.command.CommandFactory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Signs a user in with an access token; the reply carries the user.
 */
public final class AuthenticateRequest implements ApiRequest {
    private final String userId;
    private final String accessToken;

    public AuthenticateRequest(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public final String getUserId$calls_release() {
        return userId;
    }

    public final String getAccessToken$calls_release() {
        return accessToken;
    }

    @Override
    public HttpRequestMethod getMethod() {
        return HttpRequestMethod.POST;
    }

    @Override
    public String getPayload() {
        // LinkedHashMap keeps insertion order, so user_id comes before access_token in the JSON.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("user_id", userId);
        body.put("access_token", accessToken);
        return CommandFactory.Companion.getGson$calls_release().toJson(body);
    }

    @Override
    public String getShortLivedToken() {
        return DefaultImpls.getShortLivedToken(this);
    }

    @Override
    public String getUrl() {
        // For example, user id alice gives /v1/users/alice/login.
        return "/v1/users/" + userId + "/login";
    }

    @Override
    public boolean isSessionTokenRequired() {
        // False, so send accepts it before a session exists; the session key arrives in the
        // AuthenticateResponse.
        return false;
    }
}
