/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a member of a group channel.
 */
package com.sendbird.android;

public class Member extends User {
    Member(User user) {
        super(user.userId, user.nickname, user.profileUrl);
    }
}
