/*
 * A Kotlin zero-argument function whose invoke returns the shared preferences manager instance;
 * its single INSTANCE feeds a lazy holder in the survey fetcher, so the lookup happens on first
 * use.
 */
package com.mitalin.survey;

import com.mitalin.managers.SharedPreferencesManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SharedPreferencesSupplier extends Lambda<SharedPreferencesManager> implements Function0<SharedPreferencesManager> {
    public static final SharedPreferencesSupplier INSTANCE = new SharedPreferencesSupplier();

    @Override
    public final SharedPreferencesManager invoke() {
        return SharedPreferencesManager.getInstance();
    }

    SharedPreferencesSupplier() {
        super(0);
    }
}
