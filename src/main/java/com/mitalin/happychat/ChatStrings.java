/*
 * Holds the id that ChatActivity passes to getString to format the subtitle from the order number
 * and store name.
 */
package com.mitalin.happychat;

public final class ChatStrings {
    public static final int orderSubtitleFormat = 2131822061;
}
