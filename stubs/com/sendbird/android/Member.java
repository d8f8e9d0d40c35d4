/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a member of a group channel.
 */
package com.sendbird.android;

public class Member extends u0 {
    Member(t1 user) {
        super(user);
    }
}
