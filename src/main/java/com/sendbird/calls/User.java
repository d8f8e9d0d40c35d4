/*
 * Holds a user's id, nickname, profile URL, metadata and active flag, filled by the constructor or
 * by Gson under the SerializedName keys.
 */
package com.sendbird.calls;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * A user of the calls service.
 */
public class User {
    @SerializedName("user_id")
    String userId;
    @SerializedName("nickname")
    String nickname;
    @SerializedName("profile_url")
    String profileUrl;
    @SerializedName("metadata")
    Map<String, String> metaData;
    /**
     * Starts as true, and Gson builds users through the no-arg constructor, so a reply without
     * is_active leaves it true.
     */
    @SerializedName("is_active")
    boolean isActive = true;

    public User() {
    }

    public User(String userId, String nickname, String profileUrl) {
        this.userId = userId;
        this.nickname = nickname;
        this.profileUrl = profileUrl;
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

    public Map<String, String> getMetaData() {
        // Never returns null; with no metadata it returns a fresh empty map each call, so edits to
        // it are not kept.
        return metaData != null ? metaData : new HashMap<>();
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public String toString() {
        // Leaves out the profile URL, metadata and active flag.
        return "User{userId='" + userId + "', nickname='" + nickname + "'}";
    }
}
