/*
 * Stores a language and country pair as the locale in shared preferences and completes without
 * emitting any value, which matches its Void type.
 */
package com.mitalin.location;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class SaveLocaleTask extends UseCase<Void> {

    private String language;
    private String country;

    public SaveLocaleTask(String language, String country) {
        this.language = language;
        this.country = country;
    }

    private SharedPreferencesManager preferences() {
        return SharedPreferencesManager.getInstance();
    }

    @NonNull
    @Override
    public Observable<Void> observe() {
        return execute(this::saveLocale);
    }

    private void saveLocale(ObservableEmitter emitter) {
        // Completion is signalled only after the save call returns. If saveLocale throws,
        // onComplete is never reached.
        preferences().saveLocale(language, country);
        emitter.onComplete();
    }
}
