/*
 * Passes the Locale carried by a Loaded event to the onboarding header view, which sets the
 * language switch label and icon from it; onCreateView builds that header view.
 */
package com.mitalin.ui.component.onboarding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

import java.util.Locale;

public class OnBoardingHeaderComponent extends BaseComponent<OnBoardingHeaderUiView> {
    public OnBoardingHeaderComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    @Subscribe(OnBoardingHeaderComponent.class)
    public void subscribeLoaded(Loaded<Locale> event) {
        // There is no show or hide step here, so the header keeps whatever visibility it already
        // has.
        getUiView().configureLanguage(event.getData());
    }

    @Override @NonNull public OnBoardingHeaderUiView onCreateView(View view, EventObservable eventObservable) {
        return new OnBoardingHeaderUiView(view, eventObservable);
    }
}
