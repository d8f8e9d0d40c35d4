/*
 * Builds the terms URL request from values the activity passes in. The public three-argument
 * setAndLoadUrl stores them and then starts the base load, which calls back into the no-argument
 * override.
 */
package com.mitalin.ui.module.webview.termandcondition;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.search.webview.UrlRequest;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.viewmodel.WebViewModel;

public class TermAndConditionWebViewModel extends WebViewModel {

    private String urlTnc;
    private boolean isRequiredCountryCode;

    public TermAndConditionWebViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The caller's home-screen flag arrives here as isRequiredCountryCode. Both fields must be set
     * before super.setAndLoadUrl, because the override below reads them.
     */
    public void setAndLoadUrl(EventObservable eventObservable, String urlTnc, boolean isRequiredCountryCode) {
        this.urlTnc = urlTnc;
        this.isRequiredCountryCode = isRequiredCountryCode;
        super.setAndLoadUrl(eventObservable, false);
    }

    @Override
    public UseCase<String> setAndLoadUrl() {
        // Reads whatever the last setAndLoadUrl call stored; before any call, urlTnc is null and
        // the flag is false.
        return new UrlRequest(urlTnc, isRequiredCountryCode, getApplication());
    }
}
