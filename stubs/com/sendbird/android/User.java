/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a user of the chat service.
 */
package com.sendbird.android;

public class User extends t1 {
    User(String userId, String nickname, String profileUrl) {
        super(userId, nickname, profileUrl);
    }
}
