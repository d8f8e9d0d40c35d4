/*
 * Drives the full-image popup: onCreateView supplies a PopupFullImageDialogUiView, and each Loaded
 * event with a PopupDialogPayload sent on this component's class channel is passed to that view's
 * loadType.
 */
package com.mitalin.ui.component.popup.fullimage;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.PopupDialogPayload;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class PopupFullImageDialogComponent extends BaseComponent<PopupFullImageDialogUiView> {

    public PopupFullImageDialogComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
        super(rootView, lifecycleOwner);
    }

    /**
     * Unlike PopupDialogComponent, this subscription does not set keepAlive; the view's click
     * events are emitted on this same class key.
     */
    @Subscribe(PopupFullImageDialogComponent.class)
    public void subsribeLoaded(Loaded<PopupDialogPayload> load) {
        getUiView().loadType(load.getData());
    }

    @Override
    @NonNull
    public PopupFullImageDialogUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new PopupFullImageDialogUiView(rootView, eventObservable);
    }

}
