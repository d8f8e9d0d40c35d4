/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): the user named in a channel event.
 */
package com.sendbird.android;

public class User2 extends User {
    User2(t1 user) {
        super(user.userId, user.nickname, user.profileUrl);
    }
}
