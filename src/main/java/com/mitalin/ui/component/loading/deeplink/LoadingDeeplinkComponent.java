/*
 * Shows a loading view while a deeplink is being handled and hides it otherwise. onCreate hides
 * the view at start. A DeeplinkLoading event shows it and a DeeplinkEnd event hides it again, so
 * the view's visibility follows the last of these events received.
 */
package com.mitalin.ui.component.loading.deeplink;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.DeeplinkEnd;
import com.mitalin.ui.event.uistateevent.DeeplinkLoading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class LoadingDeeplinkComponent extends BaseComponent<LoadingDeeplinkUiView> {

    public LoadingDeeplinkComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
        super(rootView, lifecycleOwner);
    }

    @NonNull
    @Override
    public LoadingDeeplinkUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new LoadingDeeplinkUiView(rootView, eventObservable);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The view is hidden at start, so nothing shows until a DeeplinkLoading event arrives.
        getUiView().hide();

    }

    /**
     * Both handlers subscribe under UiStateEvent with keepAlive set, and repeated events of one
     * kind simply repeat the same show or hide call.
     */
    @Subscribe(keepAlive = true, value = UiStateEvent.class)
    public void onDeeplinkEnd(DeeplinkEnd event) {
        getUiView().hide();
    }

    @Subscribe(keepAlive = true, value = UiStateEvent.class)
    public void onDeeplinkLoading(DeeplinkLoading event) {
        getUiView().show();
    }

}
