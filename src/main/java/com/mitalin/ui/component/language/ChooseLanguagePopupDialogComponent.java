/*
 * Builds the fixed list of four language choices for the language popup and hands it to the popup
 * view once per component instance. onCreateView supplies the view. onCreate then clears the
 * view's list, appends Indonesian, English, Malay and Thai in that order, and asks the view to
 * push them into its adapter.
 */
package com.mitalin.ui.component.language;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LanguagePayload;
import com.mitalin.ui.component.BaseComponent;

public class ChooseLanguagePopupDialogComponent extends BaseComponent<ChooseLanguagePopupDialogUiView> {

    /**
     * Set after the first full run of onCreate, so later calls on the same instance skip the
     * rebuild and do not call loadLanguages again.
     */
    boolean hasCalled;

    public ChooseLanguagePopupDialogComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
        super(rootView, lifecycleOwner);
    }

    @NonNull
    @Override
    public ChooseLanguagePopupDialogUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new ChooseLanguagePopupDialogUiView(rootView, eventObservable);
    }

    @Override
    public void onCreate() {
        // The base setup runs on every call, even when the list step below is skipped.
        super.onCreate();
        if(hasCalled){
            return;
        }
        getUiView().clearLanguages();
        getUiView().addLanguage(langID());
        getUiView().addLanguage(langEN());
        getUiView().addLanguage(langMY());
        getUiView().addLanguage(langTH());
        getUiView().loadLanguages();
        hasCalled = true;
    }

    /**
     * Each factory returns a new payload on every call, and its third argument is a locale code
     * such as "in" or "en".
     */
    public LanguagePayload langID() {
        return new LanguagePayload(2131232022, "Bahasa Indonesia", "in");
    }

    public LanguagePayload langEN() {
        return new LanguagePayload(2131232020, "English", "en");
    }

    public LanguagePayload langMY() {
        return new LanguagePayload(2131232024, "Bahasa Melayu", "ms");
    }

    public LanguagePayload langTH() {
        return new LanguagePayload(2131232026, "ไทย", "th");
    }

}
