package com.sendbird.calls;

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * A user taking part in a direct call, with the role that the user has in it.
 */
public final class DirectCallUser extends User {
    @SerializedName("role")
    DirectCallUserRole role;

    public DirectCallUser() {
    }

    public DirectCallUser(String userId, String nickname, String profileUrl, DirectCallUserRole role) {
        super(userId, nickname, profileUrl);
        this.role = role;
    }

    public DirectCallUserRole getRole() {
        return role;
    }
}
