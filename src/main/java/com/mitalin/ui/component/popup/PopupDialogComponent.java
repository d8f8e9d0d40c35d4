/*
 * Drives the standard popup dialog: onCreateView supplies a PopupDialogUiView over the root view,
 * and each Loaded event carrying a PopupDialogPayload on this component's class channel is handed
 * to that view to fill its image, texts and buttons.
 */
package com.mitalin.ui.component.popup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.PopupDialogPayload;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class PopupDialogComponent extends BaseComponent<PopupDialogUiView> {

    public PopupDialogComponent(@NonNull View view, @NonNull LifecycleOwner lifecycle) {
        super(view, lifecycle);
    }

    /**
     * Unlike the full-image component, this subscription sets keepAlive; the view's button clicks
     * are emitted on this same class key.
     */
    @Subscribe(value = PopupDialogComponent.class, keepAlive = true)
    public void subsribeLoaded(Loaded<PopupDialogPayload> load) {
        getUiView().loadType(load.getData());
    }

    @Override
    @NonNull
    public PopupDialogUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new PopupDialogUiView(rootView, eventObservable);
    }

}
