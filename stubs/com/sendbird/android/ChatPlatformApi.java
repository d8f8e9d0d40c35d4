/*
 * Stand-in for the hosted chat service's user API (not to be had here): answers its HTTP requests
 * from the in-process ChatServer, for a MockWebServer that the setting "sendbird.api.url" points
 * the app's UserApiClient at. GET /v3/users/{id} gives the user's access token ("" for a user who
 * signs in without one). Each request must carry the app's API token.
 */
package com.sendbird.android;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class ChatPlatformApi extends Dispatcher {
    private final String apiToken;

    public ChatPlatformApi(String apiToken) {
        this.apiToken = apiToken;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        JsonObject json = new JsonObject();
        String path = request.getPath();
        if (!apiToken.equals(request.getHeader("Api-Token"))) {
            return error(401, 400401, "Invalid API token.");
        }
        if (!"GET".equals(request.getMethod()) || !path.startsWith("/v3/users/")) {
            return error(404, 400100, "Unknown request " + request.getMethod() + " " + path + ".");
        }
        String userId = path.substring("/v3/users/".length());
        if (!ChatServer.get().hasUser(userId)) {
            return error(400, 400201, "User not found.");
        }
        json.addProperty("user_id", userId);
        json.addProperty("access_token", ChatServer.get().getAccessToken(userId));
        return new MockResponse().setBody(json.toString());
    }

    private static MockResponse error(int status, int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error", true);
        json.addProperty("code", code);
        json.addProperty("message", message);
        return new MockResponse().setResponseCode(status).setBody(json.toString());
    }
}
