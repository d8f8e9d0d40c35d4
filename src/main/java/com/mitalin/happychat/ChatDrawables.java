/*
 * Holds fixed int constants named for a placeholder and three icon drawables.
 */
package com.mitalin.happychat;

public final class ChatDrawables {
    public static final int avatarPlaceholder = 2131232049;
    public static final int sendIcon = 2131232200;
    public static final int attachIcon = 2131232220;
    public static final int closeIcon = 2131232237;
}
