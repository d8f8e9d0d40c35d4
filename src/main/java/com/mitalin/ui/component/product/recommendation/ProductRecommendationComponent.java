/*
 * Routes bus events into the recommendation strip's view. The order payload arrives on the
 * UiStateEvent tag and goes to the adapter, so product cells can reflect the current order.
 * Loading, Loaded and Error events tagged with this class switch the view between spinner, product
 * row and hidden.
 */
package com.mitalin.ui.component.product.recommendation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class ProductRecommendationComponent extends BaseComponent<ProductRecommendationUiView> {

    public ProductRecommendationComponent(@NonNull View rootView, @NonNull LifecycleOwner owner) {
        super(rootView, owner);
    }

    @NonNull
    @Override
    public ProductRecommendationUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new ProductRecommendationUiView(rootView, eventObservable);
    }

    /**
     * Listens on the shared UiStateEvent tag rather than this class's tag, so order updates
     * published under that tag also reach this view.
     */
    @Subscribe(keepAlive = true, value = UiStateEvent.class)
    public void onOrderLoaded(OrderLoaded event) {
        getUiView().loadOrder(event.getOrder(), event.getEditingCartInProgress());
    }

    @Subscribe(ProductRecommendationComponent.class)
    public void subscribeLoadingEvent(Loading event) {
        getUiView().show();
        getUiView().showProgress();
    }

    @Subscribe(ProductRecommendationComponent.class)
    public void subscribeLoadedEvent(Loaded<RecommendedProductResponse> event) {
        // A missing payload or an empty product list hides the whole strip instead of showing an
        // empty row.
        if (event.getData() != null && !event.getData().products.isEmpty()){
            getUiView().show();
            getUiView().loadRecommendedProduct(event.getData().products);
        } else {
            getUiView().hide();
        }
    }

    @Subscribe(ProductRecommendationComponent.class)
    public void subscribeErrorEvent(com.mitalin.ui.event.uistateevent.Error event) {
        getUiView().hide();
    }
}
