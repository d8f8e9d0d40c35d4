/*
 * Holds two fixed int constants named for a title and a subtitle attribute.
 */
package com.mitalin.happychat;

public final class ChatAttrs {
    public static final int titleAttr = 2130772029;
    public static final int subtitleAttr = 2130772038;
}
