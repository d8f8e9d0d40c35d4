/*
 * Adds search to the product list view model. fetchProducts requests one page for a query, taxon
 * and stock location, using the inherited sort criteria and brand ids, and hands a success to the
 * inherited successFetchProducts. Before that it records the normalized query and maps each
 * product's remote id to the page's search id in searchIds; page 1 clears that map and getSearchId
 * reads it. A failure shows the empty state on page 1 and an empty list on later pages. A separate
 * subscription loads special products for ProductBestDealComponent.
 */
package com.mitalin.ui.module.searchproductresult;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.f.a.product.FetchSpecialProductsUseCase;
import com.mitalin.f.a.product.SearchProductsUseCase;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.BrandFilter;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.ui.component.product.bestdeal.ProductBestDealComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.productlist.ProductListViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Searches the store's products page by page, in the app's sort order and brand filter. Each page
 * keeps the search id that the server gave it for its products, and the query as the server
 * normalized it (its correction, if any). With no result the store's specials fill the empty
 * state.
 */
public class SearchProductResultViewModel extends ProductListViewModel {

    /**
     * Apart from normalizedQuery, which handleFetchSuccess writes, these public fields are neither
     * read nor written in this class.
     */
    public boolean fromAutoCorrect;
    public boolean fromSuggestion;
    public int termPosition;
    public String termType;
    public int supplierCount;
    public Long supplierId;
    public Boolean isFromGlobalSearch;
    public Integer storePosition;
    public String normalizedQuery;

    /**
     * Maps product remote id to the search id of the page that returned it. A product seen on two
     * pages keeps the later page's id, and a page-1 fetch empties the map.
     */
    private final Map<Long, Long> searchIds = new HashMap<>();
    private Disposable fetchBestDealsDisposable;

    public SearchProductResultViewModel(@NonNull Application application) {
        super(application);
    }

    public void fetchProducts(EventObservable eventObservable, Long stockLocationId, Long taxonId, String taxonName, String query, int page) {
        // Delegates with a null variant id.
        fetchProducts(eventObservable, stockLocationId, taxonId, taxonName, query, page, null);
    }

    /**
     * The variant id names the product the search was opened for; the server's search answers for
     * the query, so it is not sent.
     */
    public void fetchProducts(EventObservable eventObservable, Long stockLocationId, Long taxonId, String taxonName, String query, int page, Long variantId) {
        // A page past the last known one answers at once with an empty list and sends no request.
        // For example, totalPage 3 and page 4 send an empty list. Page 1 always requests, and a
        // null totalPage lets any page request.
        if (page != 1 && (totalPage != null && totalPage < page)) {
            sendProductListLoaded(eventObservable, new ArrayList<>(), taxonId);
            return;
        }
        // Only a new search (page 1) disposes the running page fetch and forgets old search ids.
        // Later pages keep both.
        if (page == 1) {
            dispose(fetchProductsDisposable);
            searchIds.clear();
        }
        // The error callback captures page so it can choose between the empty state and an empty
        // list.
        fetchProductsDisposable = createSearchProductsUseCase(taxonId, stockLocationId, page, query)
                .subscribeWithError(productResponse -> handleFetchSuccess(eventObservable, taxonId, taxonName, query, productResponse),
                        throwable -> handleFetchError(page, eventObservable, taxonId));
    }

    private SearchProductsUseCase createSearchProductsUseCase(Long taxonId, Long stockLocationId, int page, String query) {
        // Sort criteria and brand ids come from the base class at the moment of each request.
        return NewInstanceProvider.create(SearchProductsUseCase.class,
                new SearchProductsUseCase(taxonId, stockLocationId, sortCriteria, page, getBrandIds(), query));
    }

    private void handleFetchSuccess(EventObservable eventObservable, Long taxonId, String taxonName, String query, ProductResponse productResponse) throws Exception {
        // The server's corrected query wins when present: typed "shoez" with query.after "shoes"
        // gives normalizedQuery "shoes". With no query block or no after, it falls back to the
        // text sent.
        normalizedQuery = productResponse.query != null && productResponse.query.after != null
                ? productResponse.query.after : query;
        // Ids are recorded only when the page carries both products and a search id. Otherwise
        // getSearchId gives 0 for those products.
        if (productResponse.products != null && productResponse.searchId != null) {
            for (Product product : productResponse.products) {
                searchIds.put(product.remoteId, productResponse.searchId);
            }
        }
        // Search ids are stored before the list is handed on, so they are already in place when
        // the inherited success handling runs.
        successFetchProducts(eventObservable, productResponse, taxonId, taxonName);
    }

    private void handleFetchError(int page, EventObservable eventObservable, Long taxonId) throws Exception {
        // A later page's failure sends an empty list, the same answer as a page past the last.
        if (page == 1) {
            eventObservable.emit(UiStateEvent.class, new ShowEmptyState());
        } else {
            sendProductListLoaded(eventObservable, new ArrayList<>(), taxonId);
        }
    }

    /**
     * The search id of the page that brought the product, 0 when it came with none.
     */
    public long getSearchId(Product product) {
        // A product absent from every recorded page, or looked up after a page-1 reset, gives 0.
        Long searchId = searchIds.get(product.remoteId);
        return searchId == null ? 0L : searchId;
    }

    /**
     * The brand screen keeps a search's brand filter apart from a category's.
     */
    @Override
    public BrandFilter getAppBrandFilter() {
        return getApp().getBrandFilter(true);
    }

    public void fetchBestDeals(EventObservable eventObservable, long stockLocationId) {
        // This runs apart from fetchProductsDisposable, so specials can load while a search page
        // is pending.
        dispose(fetchBestDealsDisposable);
        eventObservable.emit(ProductBestDealComponent.class, new Loading());
        // Always page 1 with the default page size and the inherited sort. The component receives
        // only the response's product list.
        fetchBestDealsDisposable = NewInstanceProvider.create(FetchSpecialProductsUseCase.class,
                new FetchSpecialProductsUseCase(stockLocationId, null, sortCriteria, 1, null, Boolean.FALSE, null, ProductService.DEFAULT_PER_PAGE))
                .subscribeWithError(productResponse -> eventObservable.emit(ProductBestDealComponent.class, new Loaded<>(productResponse.products)),
                        throwable -> eventObservable.emit(ProductBestDealComponent.class, new Error(throwable)));
    }

    @Override
    protected void onCleared() {
        // fetchProductsDisposable is inherited and is not disposed in this override.
        dispose(fetchBestDealsDisposable);
        super.onCleared();
    }
}
