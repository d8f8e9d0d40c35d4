/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): the SDK's entry point under its obfuscated name; n is the handler of a sign-in.
 */
package com.sendbird.android;

public class i1 extends SendBird {
    private i1() {
    }

    public interface n {
        void a(User user, SendBirdException e);
    }
}
