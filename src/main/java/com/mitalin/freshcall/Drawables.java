package com.mitalin.freshcall;

/**
 * The drawables of the call notifications.
 */
public final class Drawables {
    public static final int notificationIcon = R.drawable.ic_missed_call;

    private Drawables() {
    }
}
