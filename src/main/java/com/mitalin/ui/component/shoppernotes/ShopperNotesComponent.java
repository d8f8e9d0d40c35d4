/*
 * Connects events published for ShopperNotesComponent to the shopper notes view. Error events hide
 * the progress overlay, a Loaded Boolean shows or hides the replacement section, and a Loaded line
 * item either fills the view or keeps the overlay showing. onCreateView builds the view with the
 * event observable that the view later emits user intents on.
 */
package com.mitalin.ui.component.shoppernotes;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class ShopperNotesComponent extends BaseComponent<ShopperNotesUiView> {
    public ShopperNotesComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    @Subscribe(ShopperNotesComponent.class)
    public void onError(com.mitalin.ui.event.uistateevent.Error error) {
        getUiView().hideProgress();
    }

    @Subscribe(ShopperNotesComponent.class)
    public void subscribeHideReplacement(Loaded<Boolean> achievementLoaded) {
        if (achievementLoaded.getData()) {
            getUiView().showReplacement();
        } else {
            getUiView().hideReplacement();
        }
    }

    @Subscribe(ShopperNotesComponent.class)
    public void subscribeLoaded(Loaded<LineItem> lineItem) {
        // A null payload is treated as still loading rather than as an error, so the overlay stays
        // visible until a non-null item arrives.
        if (lineItem.getData() != null) {
            getUiView().loadLineItem(lineItem.getData());
            getUiView().hideProgress();
        } else {
            getUiView().showProgress();
        }
    }

    @NonNull
    @Override
    public ShopperNotesUiView onCreateView(View view, EventObservable eventObservable) {
        return new ShopperNotesUiView(view, eventObservable);
    }
}
