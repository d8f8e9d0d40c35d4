/*
 * Replaces the country of the locale stored in shared preferences, keeps its language, saves the
 * result and emits the new Locale. observe passes updateLocale to the base class's execute as the
 * callback that does the work and signals through the emitter.
 */
package com.mitalin.location;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Locale;

public class ChangeLocaleTask extends UseCase<Locale> {

    private String countryCode;

    public ChangeLocaleTask(String countryCode) {
        this.countryCode = countryCode;
    }

    private SharedPreferencesManager preferences() {
        return SharedPreferencesManager.getInstance();
    }

    @NonNull
    @Override
    public Observable<Locale> observe() {
        return execute(this::updateLocale);
    }

    private void updateLocale(ObservableEmitter emitter) {
        Locale locale = preferences().getLocale();
        // Only the country changes: a stored en_US with countryCode "GB" becomes en_GB and is
        // saved before being emitted.
        locale = new Locale(locale.getLanguage(), countryCode);
        preferences().saveLocale(locale);
        if (emitValue(emitter, locale))
            emitter.onComplete();
    }
}
