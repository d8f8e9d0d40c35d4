/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a user of the chat service: getNickname(), getProfileUrl(), getUserId(),
 * serialize() and buildFromSerializedData(byte[]) its serialized form.
 */
package com.sendbird.android;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class User {
    private static final Gson GSON = new Gson();

    final String userId;
    String nickname;
    String profileUrl;

    User(String userId, String nickname, String profileUrl) {
        this.userId = userId;
        this.nickname = nickname == null ? "" : nickname;
        this.profileUrl = profileUrl == null ? "" : profileUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getUserId() {
        return userId;
    }

    public byte[] serialize() {
        return GSON.toJson(new Data(userId, nickname, profileUrl)).getBytes(StandardCharsets.UTF_8);
    }

    public static User buildFromSerializedData(byte[] data) {
        Data d = GSON.fromJson(new String(data, StandardCharsets.UTF_8), Data.class);
        return new User(d.userId, d.nickname, d.profileUrl);
    }

    static final class Data {
        String userId;
        String nickname;
        String profileUrl;

        Data(String userId, String nickname, String profileUrl) {
            this.userId = userId;
            this.nickname = nickname;
            this.profileUrl = profileUrl;
        }
    }
}
