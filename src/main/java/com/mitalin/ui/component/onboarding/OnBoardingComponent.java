/*
 * Drives the onboarding pager from a Loaded event holding the slide list. A non-empty list is
 * passed to the UI view and the view is shown, while a null or empty list hides it. onCreateView
 * supplies the OnBoardingUiView the base class works with.
 */
package com.mitalin.ui.component.onboarding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.ImageOnBoarding;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

import java.util.List;

public class OnBoardingComponent extends BaseComponent<OnBoardingUiView> {

    public OnBoardingComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    @Subscribe(OnBoardingComponent.class)
    public void subscribeLoadedEvent(Loaded<List<ImageOnBoarding>> event) {
        if (event.getData() != null && !event.getData().isEmpty()) {
            // The data is set before show, so the pager already has its pages when the view
            // becomes visible.
            getUiView().showImageOnBoarding(event.getData());
            getUiView().show();
        } else {
            getUiView().hide();
        }
    }

    @NonNull @Override public OnBoardingUiView onCreateView(View view, EventObservable eventObservable) {
        return new OnBoardingUiView(view, eventObservable);
    }
}
