/*
 * Function0 that returns the SharedPreferencesManager instance. It is used as the initializer for
 * the preferences Lazy in MissionPayloadFetcher.
 */
package com.mitalin.mission;

import com.mitalin.managers.SharedPreferencesManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PreferencesProvider extends Lambda<SharedPreferencesManager>
        implements Function0<SharedPreferencesManager> {
    public static final PreferencesProvider INSTANCE = new PreferencesProvider();

    /**
     * Arity 0, matching Function0.
     */
    PreferencesProvider() {
        super(0);
    }

    @Override
    public final SharedPreferencesManager invoke() {
        return SharedPreferencesManager.getInstance();
    }
}
