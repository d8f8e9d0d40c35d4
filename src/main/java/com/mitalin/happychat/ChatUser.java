/*
 * Chatkit user model that can travel in a Parcel. The no-argument form defaults to id "0" and name
 * Admin; the SendBird-user form copies that user's id into avatarUrl and the nickname into
 * nickname.
 */
package com.mitalin.happychat;

import android.os.Parcel;
import android.os.Parcelable;

import com.sendbird.android.User;
import com.stfalcon.chatkit.commons.models.IUser;

public class ChatUser implements IUser, Parcelable {
    private String avatarUrl = "0";
    private String nickname = "Admin";
    private String avatarUrl2;

    @Override
    public String getAvatar() {
        return avatarUrl2;
    }

    @Override
    public String getId() {
        // getId returns avatarUrl, falling back to "0" when it is null, such as for a User whose
        // id is null.
        return avatarUrl == null ? "0" : avatarUrl;
    }

    @Override
    public String getName() {
        return nickname;
    }

    protected ChatUser(Parcel in) {
        // The read order must match the write order in writeToParcel: avatarUrl, nickname, then
        // avatarUrl2.
        avatarUrl = in.readString();
        nickname = in.readString();
        avatarUrl2 = in.readString();
    }

    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    public ChatUser() {

    }

    /**
     * avatarUrl2 is not set here, so getAvatar() returns null for users built this way.
     */
    public ChatUser(User user) {
        this.avatarUrl = user.getUserId();
        this.nickname = user.getNickname();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatarUrl);
        dest.writeString(nickname);
        dest.writeString(avatarUrl2);
    }
}
