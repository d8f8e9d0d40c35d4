/*
 * Supplies the view model's URL source for the privacy policy screen as a PrivacyUrlRequest.
 */
package com.mitalin.ui.module.webview.privacypolicy;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.search.webview.PrivacyUrlRequest;
import com.mitalin.ui.viewmodel.WebViewModel;

public class PrivacyPolicyWebViewModel extends WebViewModel {

    public PrivacyPolicyWebViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Called through the base WebViewModel load flow; a new request is built on each call.
     */
    @Override
    public UseCase<String> setAndLoadUrl() {
        return new PrivacyUrlRequest(getApplication());
    }
}
