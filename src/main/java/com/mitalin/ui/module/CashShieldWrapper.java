package com.mitalin.ui.module;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calveria.android.EventTracker;

/**
 * The app's hold on the CashShield device-risk tracker (the calveria SDK): it builds the one
 * tracker for the app, under the app's package name as site id, and hands out that tracker and its
 * session id. The client secret is not part of the app (the SDK's config call goes without one).
 */
public class CashShieldWrapper {

    public static EventTracker createCashShieldInstance(Context context) {
        return new EventTracker.Builder(context, context.getPackageName(), "").build();
    }

    /**
     * Null until createCashShieldInstance has run.
     */
    @Nullable
    public static EventTracker getInstance() {
        try {
            return EventTracker.getInstance();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /**
     * Throws IllegalStateException until createCashShieldInstance has run.
     */
    public static String getSessionId() {
        return EventTracker.getInstance().getSessionId();
    }
}
