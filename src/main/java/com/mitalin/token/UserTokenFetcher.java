/*
 * Refreshes the access token through the auth helper, then emits the user token read from shared
 * preferences, so the stored token is read only after that refresh emits.
 */
package com.mitalin.token;

import androidx.annotation.NonNull;

import com.mitalin.core.app.country.AuthHelper;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;

import io.reactivex.Observable;

public class UserTokenFetcher extends UseCase<String> {

    private SharedPreferencesManager getSharedPreferencesManager() {
        return SharedPreferencesManager.getInstance();
    }

    private String fetchUserToken(String authToken) throws Exception {
        return getSharedPreferencesManager().getUserToken();
    }

    @NonNull
    @Override
    public Observable<String> observe() {
        return AuthHelper.getFreshAccessToken()
                .map(this::fetchUserToken);
    }
}
