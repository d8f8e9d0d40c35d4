/*
 * Fetches a user's access token from the chat service's REST API. A lazily created single instance
 * holds one OkHttp client with 60-second connect, read and write timeouts. fetchAccessToken builds
 * a GET request for the user with the API token header and enqueues it through the Firebase
 * Performance wrapper, which also records the call. The result arrives through the callback on
 * OkHttp's worker thread, not the main thread.
 */
package com.mitalin.happychat.userapi;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApiClient {
    private static UserApiClient instance;
    private OkHttpClient httpClient;

    /** The chat service's host (%s: the app id), unless the setting "sendbird.api.url" names another. */
    private String buildBaseUrl(String appId) {
        // With appId "ABC" and userId "u1", %s becomes ABC, and the request path ends in
        // /v3/users/u1 once fetchAccessToken appends the user.
        String host = System.getProperty("sendbird.api.url", "https://api-%s.sendbird.com");
        return String.format(host, appId) + "/v3/users/";
    }

    private Headers buildHeaders(String token) {
        return new Headers.Builder()
                .add("Content-Type", "application/json; charset=utf8")
                .add("Api-Token", token)
                .build();
    }

    /**
     * The first call creates the instance and later calls return it, so all requests share one
     * client and its connection pool.
     */
    public static UserApiClient getInstance() {
        if (instance == null) {
            instance = new UserApiClient();
        }
        return instance;
    }

    private UserApiClient() {
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public interface AccessTokenCallback {
        void onResult(Boolean success, String token);
    }

    public void fetchAccessToken(String userId,
                           String appId,
                           String apiToken,
                           AccessTokenCallback callback) {

        final Request request = new Request.Builder()
                .headers(buildHeaders(apiToken))
                .url(buildBaseUrl(appId) + userId)
                .get()
                .build();

        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads and closes the body, so only the unsuccessful branch needs an
                    // explicit close.
                    String responseBody = response.body().string();

                    try {
                        JSONObject json = new JSONObject(responseBody);
                        String error = json.optString("error");

                        // optString returns "" for a missing key, so a body with no "error" counts
                        // as success, and a missing "access_token" then yields success with an
                        // empty token. For example, {"access_token":"t1"} gives onResult(true,
                        // "t1").
                        if (error.isEmpty()) {
                            String token = json.optString("access_token");
                            callback.onResult(true, token);
                        } else {
                            callback.onResult(false, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(false, null);
                    }
                } else {
                    response.close();
                    callback.onResult(false, null);
                }
            }
        });
    }
}
