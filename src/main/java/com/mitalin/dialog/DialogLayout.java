/*
 * Exposes one compile-time int constant, layoutId, with no other members.
 */
package com.mitalin.dialog;

public final class DialogLayout {
    public static final int layoutId = 2131558827;
}
