/*
 * Loads the trending products in one request and reports them as a single page. Each call disposes
 * the running request first. A null or empty result, or an error, shows the empty state. Otherwise
 * totalPage becomes 1, the empty state is hidden and the products are sent as loaded.
 */
package com.mitalin.ui.module.bestseller;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.f.a.product.FetchTrendingProductsUseCase;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.ui.event.uistateevent.HideEmptyState;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.productlist.ProductListViewModel;

/**
 * Loads the store's best sellers (its trending products) as one page.
 */
public class BestSellerViewModel extends ProductListViewModel {

    public BestSellerViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchProducts(EventObservable eventObservable) {
        dispose(fetchProductsDisposable);
        fetchProductsDisposable = createGetListTrendingProductUseCase()
                .subscribeWithError(response -> {
                    // A null product list is treated the same as an empty one.
                    if (response.products == null || response.products.isEmpty()) {
                        eventObservable.emit(UiStateEvent.class, new ShowEmptyState());
                    } else {
                        // totalPage is set to 1 only after products arrive, marking the single
                        // page as loaded.
                        totalPage = 1;
                        eventObservable.emit(UiStateEvent.class, new HideEmptyState());
                        sendProductListLoaded(eventObservable, response.products, null);
                    }
                }, throwable -> eventObservable.emit(UiStateEvent.class, new ShowEmptyState()));
    }

    private FetchTrendingProductsUseCase createGetListTrendingProductUseCase() {
        // The use case is built with null as its first argument and the service's DEFAULT_PER_PAGE
        // as its page size.
        return NewInstanceProvider.create(FetchTrendingProductsUseCase.class,
                new FetchTrendingProductsUseCase(null, ProductService.DEFAULT_PER_PAGE));
    }
}
