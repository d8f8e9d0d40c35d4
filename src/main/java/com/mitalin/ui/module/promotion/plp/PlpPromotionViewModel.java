/*
 * Fetches a promotion's products page by page and turns each outcome into events on the caller's
 * observable. fetchProducts answers pages past the known total with an empty list and cancels the
 * running request when a new first page is asked for. In every other case it subscribes to a new
 * promotion use case. Results go through the shared success handling, and failures show the empty
 * state on page 1 or an empty page after it.
 */
package com.mitalin.ui.module.promotion.plp;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.f.a.product.FetchPromotionProductsUseCase;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.productlist.ProductListViewModel;

import java.util.ArrayList;

public class PlpPromotionViewModel extends ProductListViewModel {

    public PlpPromotionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Left empty, so this list emits no header with a count or icon.
     */
    @Override
    protected void sendProductListHeader(EventObservable eventObservable, @Nullable Integer totalCount, @Nullable String icon) {}

    public void fetchProducts(EventObservable eventObservable, Long stockLocationRemoteId, Long promotionRemoteId, Long taxonId, int page) {
        // Example: with totalPage 3, page 4 returns an empty list at once; page 1 always fetches,
        // and a null totalPage never stops a fetch.
        if(page != 1 && (totalPage != null && totalPage < page)) {
            sendProductListLoaded(eventObservable, new ArrayList<>(), taxonId);
            return;
        }
        if(page == 1) {
            // A fresh first page drops the request still in flight, so an older response cannot
            // arrive after the reset.
            dispose(fetchProductsDisposable);
        }
        fetchProductsDisposable = createGetListPromotionProductUseCase(stockLocationRemoteId, promotionRemoteId, taxonId,
                sortCriteria, page, getBrandIds())
                .subscribeWithError(productResponse -> handleFetchSuccess(eventObservable, taxonId, productResponse),
                        throwable -> handleFetchError(page, eventObservable, taxonId, throwable));
    }

    private FetchPromotionProductsUseCase createGetListPromotionProductUseCase(Long stockLocationRemoteId, Long promotionRemoteId, Long taxonId, ProductService.SortCriteria sortBy, int page, String brandMatchAny) {
        FetchPromotionProductsUseCase fetchPromotionProductsUseCase = new FetchPromotionProductsUseCase(stockLocationRemoteId, promotionRemoteId, page, taxonId, sortBy, brandMatchAny);
        return NewInstanceProvider.create(FetchPromotionProductsUseCase.class, fetchPromotionProductsUseCase);
    }

    private void handleFetchSuccess(EventObservable eventObservable, Long taxonId, ProductResponse productResponse) throws Exception {
        successFetchProducts(eventObservable, productResponse, taxonId, "");
    }

    private void handleFetchError(int page, EventObservable eventObservable, Long taxonId, Throwable throwable) throws Exception {
        // A failed first page leaves nothing to show, so the empty state is sent; a failed later
        // page sends an empty page instead.
        if(page == 1) {
            eventObservable.emit(UiStateEvent.class, new ShowEmptyState());
        } else {
            sendProductListLoaded(eventObservable, new ArrayList<>(), taxonId);
        }
    }

}
