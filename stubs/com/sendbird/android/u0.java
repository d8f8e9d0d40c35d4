/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a channel member, under the SDK's obfuscated name.
 */
package com.sendbird.android;

public class u0 extends User {
    u0(t1 user) {
        super(user.userId, user.nickname, user.profileUrl);
    }
}
