/*
 * Bridges UI-state events to a ProductBestDealUiView. Each subscribed handler turns one kind of
 * event into calls on the view that onCreateView builds. Loading shows the section with a progress
 * indicator. A loaded product list either fills and shows the section or, when empty, hides it. An
 * error hides it, and a loaded order is handed to the view's adapter.
 */
package com.mitalin.ui.component.product.bestdeal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import java.util.List;

public class ProductBestDealComponent extends BaseComponent<ProductBestDealUiView> {

    public ProductBestDealComponent(@NonNull View root, @NonNull LifecycleOwner dependency) {
        super(root, dependency);
    }

    /**
     * Subscribed with UiStateEvent.class as its value, unlike the three handlers below, which use
     * ProductBestDealComponent.class.
     */
    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void onOrderLoaded(OrderLoaded event) {
        getUiView().loadOrder(event.getOrder(), event.getEditingCartInProgress());
    }

    /**
     * The parameter type is fully qualified so that it is not read as java.lang.Error, which Java
     * imports implicitly.
     */
    @Subscribe(ProductBestDealComponent.class)
    public void subscribeErrorEvent(com.mitalin.ui.event.uistateevent.Error event) {
        getUiView().hide();
    }

    @Subscribe(ProductBestDealComponent.class)
    public void subscribeLoadedEvent(Loaded<List<Product>> event) {
        // A null list and an empty list both hide the section, so show() is reached only when
        // there is at least one product.
        if (event.getData() == null || event.getData().isEmpty()) {
            getUiView().hide();
        } else {
            getUiView().loadProducts(event.getData());
            getUiView().show();
        }
    }

    @Subscribe(ProductBestDealComponent.class)
    public void subscribeLoadingEvent(Loading event) {
        getUiView().showProgress();
        getUiView().show();
    }

    @NonNull
    @Override
    public ProductBestDealUiView onCreateView(View root, EventObservable eventObservable) {
        return new ProductBestDealUiView(root, eventObservable);
    }
}
