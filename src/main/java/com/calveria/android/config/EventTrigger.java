package com.calveria.android.config;

import android.util.Pair;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calveria.android.ShieldCallback;
import com.calveria.android.internal.ShieldConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends screen events and the opt-out flag. Both calls return at once and may be made from any
 * thread; event results come back through the callback.
 */
public interface EventTrigger {
    /**
     * Sends an event for the given screen.
     *
     * @param screen - Name of the current screen.
     * @param metadata - Extra metadata added to the event.
     * @param callback - Receives the result of the request.
     */
    @AnyThread
    void trigger(@NonNull String screen,
                 @Nullable HashMap<String, String> metadata,
                 @NonNull ShieldCallback<Pair<ShieldConfig, JSONObject>> callback);

    /**
     * Sends the opt-out flag.
     *
     * @param optedOut - Whether the user opted out.
     */
    @AnyThread
    void setOptedOut(boolean optedOut);
}
