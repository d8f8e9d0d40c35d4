/*
 * Drives the cart recommendation grid from bus events. A Loaded event stores the full product list
 * and a copy capped at limitShowRecommendation, then shows the capped copy. The show-more toggle
 * is enabled only when the products exceed the cap. IntentLoadMore and IntentLoadLess from the
 * view's toggle swap between the two lists and flip the toggle label, so both lists must have been
 * set by a Loaded event before the toggle is used.
 */
package com.mitalin.ui.component.product.recommendation.shoppingcart;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentLoadLess;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;

import java.util.ArrayList;
import java.util.List;

public class ProductRecommendationOnCartComponent extends BaseComponent<ProductRecommendationOnCartUiView> {

    /**
     * Static and mutable, so it is shared by every instance and read again at each Loaded event.
     */
    public static int limitShowRecommendation = 21;

    @VisibleForTesting public List<Product> list;

    @VisibleForTesting public List<Product> productList;

    public ProductRecommendationOnCartComponent(@NonNull View rootView, @NonNull LifecycleOwner lifeCycleOwner) {
        super(rootView, lifeCycleOwner);
    }

    @NonNull
    @Override
    public ProductRecommendationOnCartUiView onCreateView(View rootView, EventObservable eventObservable) {
        return new ProductRecommendationOnCartUiView(rootView, eventObservable);
    }

    @Subscribe(keepAlive = true, value = UiStateEvent.class)
    public void subscribeOrderLoaded(OrderLoaded loaded) {
        getUiView().loadOrder(loaded.getOrder(), loaded.getEditingCartInProgress());
    }

    @Subscribe(ProductRecommendationOnCartComponent.class)
    public void SubscribeLoading(Loading event) {
        getUiView().showProgress();
    }

    @Subscribe(ProductRecommendationOnCartComponent.class)
    public void subscribeLoaded(Loaded<RecommendedProductResponse> event) {
        // Stored before the emptiness check, so a null payload leaves productList null.
        productList = event.getData() != null ? event.getData().products : null;
        if (event.getData() != null && !event.getData().products.isEmpty()) {

            getUiView().show();
            list = new ArrayList<>();

            int limit = limitShowRecommendation;

            getUiView().showToggle(false);

            // With 30 products the toggle shows with the show-more label and 21 are copied. With
            // 5, all 5 are copied. With exactly 21 neither branch runs, so all 21 show and the
            // toggle stays invisible.
            if (productList.size() < limitShowRecommendation) {
                limit = productList.size();
            } else if (productList.size() > limitShowRecommendation) {
                getUiView().showToggle(true);
                getUiView().checkIsShowMore(true);
                limit = limitShowRecommendation;
            }

            for (int i = 0; i < limit; i++) {
                list.add(productList.get(i));
            }

            getUiView().loadProductList(list);
        } else {
            getUiView().hide();
        }
    }

    /**
     * Restores the capped list and the show-more label.
     */
    @Subscribe(ProductRecommendationOnCartComponent.class)
    public void subscribeSortedList(IntentLoadLess event) {
        getUiView().loadProductList(list);
        getUiView().checkIsShowMore(true);
    }

    /**
     * Shows every product, switches the label to show-less and reports the full count to the
     * tracker.
     */
    @Subscribe(ProductRecommendationOnCartComponent.class)
    public void subsrcibeFullList(IntentLoadMore event) {
        getUiView().loadProductList(productList);
        getUiView().checkIsShowMore(false);
        SegmentTracker.trackCodeEvent(productList.size());
    }
}
