package com.mitalin.freshcall.model;

import org.json.JSONObject;

/**
 * A user of the calls service as its user API returns it. The access token is "" for a user who
 * signs in without one.
 */
public final class SendBirdUser {
    private final String userId;
    private final String nickname;
    private final String profileUrl;
    private final String accessToken;

    public SendBirdUser(String userId, String nickname, String profileUrl, String accessToken) {
        this.userId = userId;
        this.nickname = nickname;
        this.profileUrl = profileUrl;
        this.accessToken = accessToken == null ? "" : accessToken;
    }

    public static SendBirdUser fromJson(JSONObject json) {
        return new SendBirdUser(json.optString("user_id"), json.optString("nickname"),
                json.optString("profile_url"), json.optString("access_token"));
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
