/*
 * Feeds the low-stock popup header: each Loaded<Product> event under the
 * HeaderLowStockPopupComponent key hands its product to HeaderLowStockPopupUiView, created in
 * onCreateView, which fills the image view and the name, unit-price and price text views.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

/**
 * Component for the HeaderLowStockPopup.
 */

public class HeaderLowStockPopupComponent extends BaseComponent<HeaderLowStockPopupUiView> {

    public HeaderLowStockPopupComponent(@NonNull View itemView,
                                        @NonNull LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
    }

    @NonNull
    @Override
    public HeaderLowStockPopupUiView onCreateView(View itemView, EventObservable eventObservable) {
        return new HeaderLowStockPopupUiView(itemView, eventObservable);
    }

    @Subscribe(HeaderLowStockPopupComponent.class)
    public void subscribeHeaderView(Loaded<Product> loaded) {
        Product product = loaded.getData();
        getUiView().loadView(product);
    }
}
