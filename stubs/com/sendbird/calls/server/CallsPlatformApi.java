/*
 * Stand-in for the hosted calls service's user API (not to be had here): answers its HTTP
 * requests from the in-process CallsServer, for a MockWebServer that the setting
 * "sendbird.calls.url" points the app at.
 * GET /v1/users/{id} looks a user up, POST /v1/users creates one, PUT /v1/users/{id} updates one
 * (and issues a new access token when asked). Each request must carry the app's API token.
 */
package com.sendbird.calls.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Users live only in the in-process CallsServer's memory and are emptied by CallsServer.reset(),
 * unlike the hosted user API, whose users persist between runs.
 */
public final class CallsPlatformApi extends Dispatcher {
    private final String appId;
    private final String apiToken;

    public CallsPlatformApi(String appId, String apiToken) {
        this.appId = appId;
        this.apiToken = apiToken;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (!apiToken.equals(request.getHeader("Api-Token"))) {
            return error(401, 400401, "Invalid API token.");
        }
        CallsServer server = CallsServer.get(appId);
        String path = request.getPath();
        String method = request.getMethod();
        String body = request.getBody().readUtf8();
        JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if ("/v1/users".equals(path) && "POST".equals(method)) {
            String userId = json.get("user_id").getAsString();
            if (server.getUser(userId) != null) {
                return error(400, 400202, "The user already exists.");
            }
            return ok(server.createUser(userId, string(json, "nickname"), string(json, "profile_url"),
                    json.has("issue_access_token") && json.get("issue_access_token").getAsBoolean()));
        }
        if (path.startsWith("/v1/users/")) {
            String userId = path.substring("/v1/users/".length());
            JsonObject user = server.getUser(userId);
            if (user == null) {
                return error(400, 400201, "User not found.");
            }
            if ("GET".equals(method)) {
                return ok(user);
            }
            if ("PUT".equals(method)) {
                return ok(server.createUser(userId,
                        json.has("nickname") ? string(json, "nickname") : user.get("nickname").getAsString(),
                        json.has("profile_url") ? string(json, "profile_url") : user.get("profile_url").getAsString(),
                        json.has("issue_access_token") && json.get("issue_access_token").getAsBoolean()));
            }
        }
        return error(404, 400100, "Unknown request " + method + " " + path + ".");
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static MockResponse ok(JsonObject body) {
        return new MockResponse().setResponseCode(200).setBody(body.toString());
    }

    private static MockResponse error(int status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", true);
        body.addProperty("code", code);
        body.addProperty("message", message);
        return new MockResponse().setResponseCode(status).setBody(body.toString());
    }
}
