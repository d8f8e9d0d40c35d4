/*
 * Fetches one page of specials per call, filtered by taxon and promotion type and using the
 * inherited sort criteria and brand ids. Page 1 cancels any fetch still running. Pages past the
 * known total, and failed later pages, both report an empty page. A failed first page shows the
 * empty state.
 */
package com.mitalin.ui.module.bestdeal;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.productlist.ProductListViewModel;

import java.util.ArrayList;

/**
 * Loads the specials page by page: all of them, or those of one promotion type (free_shipping,
 * discount, buy_x_get_y, bundle), in the app's sort order and brand filter.
 */
public class BestDealViewModel extends ProductListViewModel {

    public BestDealViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchProducts(EventObservable eventObservable, Long taxonId, String promotionType, int page) {
        // With totalPage 3, a request for page 4 sends an empty list instead of making a call.
        // Page 1 always makes the request.
        if (page != 1 && (totalPage != null && totalPage < page)) {
            sendProductListLoaded(eventObservable, new ArrayList<>(), taxonId);
            return;
        }
        // Only a new first page cancels the running request, so a late reply from an older filter
        // cannot follow it.
        if (page == 1) {
            dispose(fetchProductsDisposable);
        }
        fetchProductsDisposable = createGetListBestDealProductUseCase(taxonId, sortCriteria, page, promotionType, getBrandIds())
                .subscribeWithError(productResponse -> handleFetchSuccess(eventObservable, taxonId, productResponse),
                        throwable -> handleFetchError(page, eventObservable, taxonId));
    }

    private void handleFetchSuccess(EventObservable eventObservable, Long taxonId, ProductResponse productResponse) throws Exception {
        successFetchProducts(eventObservable, productResponse, taxonId, "");
    }

    private void handleFetchError(int page, EventObservable eventObservable, Long taxonId) throws Exception {
        // A later page that fails is sent as an empty page, which leaves the products already
        // shown in place.
        if (page == 1) {
            eventObservable.emit(UiStateEvent.class, new ShowEmptyState());
        } else {
            sendProductListLoaded(eventObservable, new ArrayList<>(), taxonId);
        }
    }
}
