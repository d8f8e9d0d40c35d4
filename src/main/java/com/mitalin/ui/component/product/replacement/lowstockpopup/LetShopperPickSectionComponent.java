/*
 * Passes the line item from each Loaded<LineItem> event under the LetShopperPickSectionComponent
 * key to LetShopperPickSectionUiView, which preselects the saved shopper-pick option. The view
 * sends its confirm and cancel events back under the same key.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

/**
 * Component for the LetShopperPickSection.
 */

public class LetShopperPickSectionComponent extends BaseComponent<LetShopperPickSectionUiView> {

    public LetShopperPickSectionComponent(@NonNull View itemView,
                                          @NonNull LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
    }

    @NonNull
    @Override
    public LetShopperPickSectionUiView onCreateView(View itemView, EventObservable eventObservable) {
        return new LetShopperPickSectionUiView(itemView, eventObservable);
    }

    @Subscribe(LetShopperPickSectionComponent.class)
    public void subscribeLoaded(Loaded<LineItem> loaded) {
        // Null data is accepted; the view then falls back to marking the similar-price option.
        getUiView().initLetShopperPickView(loaded.getData());
    }
}
