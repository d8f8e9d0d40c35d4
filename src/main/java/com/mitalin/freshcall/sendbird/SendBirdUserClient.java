/*
 * Sends the calls service's user requests over HTTP with OkHttp and turns each reply into a
 * ResponseCallback call. Every request starts in request(), which joins the host kept in
 * CallPreferences with the users path and adds the API token header. getUser, createUser and
 * issueAccessToken differ only in method, path and JSON body. All three go through enqueue, which
 * runs asynchronously and calls back on OkHttp's background thread, not the main thread.
 */
package com.mitalin.freshcall.sendbird;

import com.mitalin.freshcall.handler.ResponseCallback;
import com.mitalin.freshcall.model.SendBirdUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The calls service's user API, called with the app's API token: look a user up, create one, or
 * issue a new access token. A reply that is not a user (an error status or body) is reported as
 * not successful with no user; a failed request as an error.
 */
public final class SendBirdUserClient {
    public static final SendBirdUserClient INSTANCE = new SendBirdUserClient();
    /**
     * The content type of the JSON bodies that createUser and issueAccessToken send.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client is shared by all requests, with 60-second connect, read and write timeouts; a
     * request that runs past one of them ends in onFailure and so in callback.onError.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private SendBirdUserClient() {
    }

    /**
     * The path is appended to /v1/users: "" for the collection, "/" plus the id for one user.
     * String.valueOf turns a token that was never stored into the text "null" rather than
     * throwing.
     */
    private Request.Builder request(String path) {
        return new Request.Builder()
                .url(CallPreferences.INSTANCE.getApiHost() + "/v1/users" + path)
                .header("Api-Token", String.valueOf(CallPreferences.INSTANCE.getApiToken()));
    }

    public void getUser(String userId, ResponseCallback callback) {
        // A GET of /v1/users/ followed by the user id.
        enqueue(request("/" + userId).get().build(), callback);
    }

    public void createUser(String userId, String nickname, String profileUrl, boolean issueAccessToken,
                           ResponseCallback callback) {
        // A null nickname or profile URL is sent as an empty string, so the body always carries
        // all four fields.
        JSONObject body = new JSONObject();
        try {
            body.put("user_id", userId);
            body.put("nickname", nickname == null ? "" : nickname);
            body.put("profile_url", profileUrl == null ? "" : profileUrl);
            body.put("issue_access_token", issueAccessToken);
        } catch (JSONException e) {
            // JSONObject.put throws only for a null key or a non-finite number, and neither can
            // occur with these literal keys and string or boolean values.
            throw new IllegalStateException(e);
        }
        enqueue(request("").post(RequestBody.create(JSON, body.toString())).build(), callback);
    }

    public void issueAccessToken(String userId, String nickname, String profileUrl, boolean issueAccessToken,
                                 ResponseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("nickname", nickname == null ? "" : nickname);
            body.put("profile_url", profileUrl == null ? "" : profileUrl);
            body.put("issue_access_token", issueAccessToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Sends the same fields as createUser except user_id, which goes in the path instead, with
        // PUT rather than POST.
        enqueue(request("/" + userId).put(RequestBody.create(JSON, body.toString())).build(), callback);
    }

    private void enqueue(Request request, final ResponseCallback callback) {
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status check, and ResponseBody.string also
                // closes it.
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // An HTTP error status is reported as not successful with no user; onError is
                    // used only when no reply arrived at all.
                    callback.onComplete(false, null);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // A 2xx body whose "error" flag is true is also reported as not successful; a
                    // missing flag reads as false.
                    if (json.optBoolean("error")) {
                        callback.onComplete(false, null);
                    } else {
                        // Missing fields become "" through optString, so a user returned without
                        // an access token gets "".
                        callback.onComplete(true, SendBirdUser.fromJson(json));
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object, an empty one included, ends up here.
                    callback.onComplete(false, null);
                }
            }
        });
    }
}
