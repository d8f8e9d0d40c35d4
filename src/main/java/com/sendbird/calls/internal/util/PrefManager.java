/*
 * Process-wide wrapper around a private preferences file that stores one set of message id
 * strings. getInstance builds the instance on first use from the context given then. Later calls
 * return that same instance whatever context they pass. The volatile field, together with the
 * lock, lets callers on other threads see the finished instance.
 */
package com.sendbird.calls.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrefManager {
    private final SharedPreferences pref;

    private static final String PREF_NAME = "sendbird_call_sdk";

    private static final String PREF_KEY_MESSAGE_IDS = "message_ids";

    private static volatile PrefManager instance;

    public static final Companion Companion = new Companion(null);

    @Nullable
    public final Set<String> getMessageIds() {
        // Returns null when no set has been stored yet.
        return pref.getStringSet(PREF_KEY_MESSAGE_IDS, null);
    }

    public final void setMessageIds(@NotNull Set<String> messageIds) {
        Intrinsics.checkNotNullParameter(messageIds, "messageIds");
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // no result or error reaches the caller.
        pref.edit().putStringSet(PREF_KEY_MESSAGE_IDS, messageIds).apply();
    }

    private PrefManager(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(pref, "context.getSharedPrefere…ME, Context.MODE_PRIVATE)");
        this.pref = pref;
    }

    /**
     * Forwards to the private constructor. getInstance passes a null marker.
     */
    public PrefManager(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    public static final class Companion {
        private Companion() {}

        @NotNull
        public final synchronized PrefManager getInstance(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // First unlocked read. The re-read inside the lock keeps two threads from each
            // building an instance.
            PrefManager instance = PrefManager.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = PrefManager.instance;
                    if (instance == null) {
                        instance = new PrefManager(context, null);
                        PrefManager.instance = instance;
                    }
                }
            }
            return instance;
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
