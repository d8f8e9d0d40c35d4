package com.mitalin.ui.module.category;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.f.a.product.FetchSubcategoryProductsUseCase;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.productlist.ProductListViewModel;

import java.util.ArrayList;

/**
 * Loads the products of a category page by page, in the app's sort order and brand filter, and
 * reports them through the event observable like the other product lists.
 */
public class CategoryViewModel extends ProductListViewModel {

    public CategoryViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchProducts(EventObservable eventObservable, Long stockLocationId, Long taxonId, String taxonName, int page) {
        // Pages past the last known one give an empty page without a request.
        if (page != 1 && (totalPage != null && totalPage < page)) {
            sendProductListLoaded(eventObservable, new ArrayList<>(), taxonId);
            return;
        }
        if (page == 1) {
            dispose(fetchProductsDisposable);
        }
        fetchProductsDisposable = createFetchSubcategoryProductsUseCase(stockLocationId, page, taxonId, getBrandIds())
                .subscribeWithError(productResponse -> handleFetchSuccess(eventObservable, taxonId, taxonName, productResponse),
                        throwable -> handleFetchError(page, eventObservable, taxonId));
    }

    private FetchSubcategoryProductsUseCase createFetchSubcategoryProductsUseCase(Long stockLocationId, int page, Long taxonId, String brandIds) {
        return NewInstanceProvider.create(FetchSubcategoryProductsUseCase.class,
                new FetchSubcategoryProductsUseCase(stockLocationId, page, taxonId, brandIds, sortCriteria));
    }

    private void handleFetchSuccess(EventObservable eventObservable, Long taxonId, String taxonName, ProductResponse productResponse) throws Exception {
        successFetchProducts(eventObservable, productResponse, taxonId, taxonName);
    }

    /**
     * A failed first page shows the empty state; a failed later page is reported as an empty page.
     */
    private void handleFetchError(int page, EventObservable eventObservable, Long taxonId) throws Exception {
        if (page == 1) {
            eventObservable.emit(UiStateEvent.class, new ShowEmptyState());
        } else {
            sendProductListLoaded(eventObservable, new ArrayList<>(), taxonId);
        }
    }
}
