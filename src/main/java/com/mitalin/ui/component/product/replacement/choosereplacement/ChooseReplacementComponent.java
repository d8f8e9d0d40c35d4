/*
 * Drives the replacement-picking list by turning events into calls on ChooseReplacementUiView.
 * Most events arrive under the ChooseReplacementComponent key; errors and recommended-product
 * results come under other keys. A ProductLoaded event builds the list around the product first.
 * Search requests and a cleared search box then swap the product rows for a loading row, and
 * search or recommendation results replace that row with products or an empty-state row. Two flags
 * record whether a reload is pending, so an error can end it with an empty list and a cleared box
 * does not start a second reload.
 */
package com.mitalin.ui.component.product.replacement.choosereplacement;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.ProductListPayload;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.component.product.replacement.lowstockpopup.ProductSelectionComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.ProductLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProductResult;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.OnTyping;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * Component for the ChooseReplacement screen.
 */

public class ChooseReplacementComponent extends BaseComponent<ChooseReplacementUiView> {

    /**
     * Set once a search result arrives with a keyword that StringUtils.isNotEmpty accepts; until then, typing never
     * switches the list into its loading state.
     */
    private boolean hasSearchInit = false;
    /**
     * True from the moment a cleared search box starts a reload until the next search result
     * arrives; while set, clearing the box again only stores the empty keyword.
     */
    private boolean isLoading = false;
    /**
     * True while the product slot waits for data: set by ProductLoaded, a search request or a
     * cleared search box, and reset by either result handler.
     */
    @VisibleForTesting
    protected boolean isProductsLoading = false;

    public ChooseReplacementComponent(@NonNull View itemView,
                                      @NonNull LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
    }

    @NonNull
    @Override
    public ChooseReplacementUiView onCreateView(@NonNull View itemView,
                                                @NonNull EventObservable eventObservable) {
        return new ChooseReplacementUiView(itemView, eventObservable);
    }

    @Subscribe(UiStateEvent.class)
    public void subscribeError(com.mitalin.ui.event.uistateevent.Error error) {
        if (isProductsLoading) {
            getUiView().loadProductList(new ArrayList<>());
        }
    }

    @Subscribe(ChooseReplacementComponent.class)
    public void subscribeLoaded(ProductLoaded uiStateEvent) {
        if (uiStateEvent.getData() != null) {
            getUiView().loadProduct(uiStateEvent.getData());
            isProductsLoading = true;
        }
    }

    @Subscribe(ChooseReplacementComponent.class)
    public void subscribeOnSelectItem(OnSelectItem<Product> onSelectItem) {
        getUiView().loadSelectedProduct(onSelectItem.getItem());
    }

    @Subscribe(ChooseReplacementComponent.class)
    public void subscribeOnTyping(OnTyping onTyping) {
        if (StringUtils.isEmpty(onTyping.getText()) && hasSearchInit && !isLoading) {
            getUiView().loadingProductList();
            getUiView().setKeyword("");
            isLoading = true;
            isProductsLoading = true;
        } else {
            getUiView().setKeyword(onTyping.getText());
        }
    }

    @Subscribe(ChooseReplacementComponent.class)
    public void subscribeProductResult(IntentOpenSearchProductResult intentOpenSearchProductResult) {
        // An empty keyword still shows the loading row, but it does not let a later cleared search
        // box trigger a reload.
        if (StringUtils.isNotEmpty(intentOpenSearchProductResult.getKeyword())) {
            hasSearchInit = true;
        }
        getUiView().loadingProductList();
        isProductsLoading = true;
    }

    @Subscribe(ChooseReplacementComponent.class)
    public void subscribeProductSearchLoaded(Loaded<ProductListPayload> loaded) {
        // Results replace whatever row sits in the product slot; clearing isLoading lets the next
        // cleared search box trigger a reload again.
        getUiView().loadProductList(loaded.getData().getProducts());
        isLoading = false;
        isProductsLoading = false;
    }

    @Subscribe(ProductSelectionComponent.class)
    public void subscribeProductSimilarLoaded(Loaded<RecommendedProductResponse> loadedRecommended) {
        getUiView().loadProductList(loadedRecommended.getData().products);
        isProductsLoading = false;
    }

}
