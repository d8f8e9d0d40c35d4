/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a user, under the SDK's obfuscated name: c() nickname, e() profile url, f() user id, h() and
 * a(byte[]) its serialized form.
 */
package com.sendbird.android;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class t1 {
    private static final Gson GSON = new Gson();

    final String userId;
    String nickname;
    String profileUrl;

    t1(String userId, String nickname, String profileUrl) {
        this.userId = userId;
        this.nickname = nickname == null ? "" : nickname;
        this.profileUrl = profileUrl == null ? "" : profileUrl;
    }

    public String c() {
        return nickname;
    }

    public String e() {
        return profileUrl;
    }

    public String f() {
        return userId;
    }

    public byte[] h() {
        return GSON.toJson(new Data(userId, nickname, profileUrl)).getBytes(StandardCharsets.UTF_8);
    }

    public static User a(byte[] data) {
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
