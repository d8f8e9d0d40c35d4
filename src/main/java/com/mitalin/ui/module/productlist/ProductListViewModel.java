/*
 * Holds the product list screen's sort, brand and filter state and turns fetched product responses
 * into events on an EventObservable, each addressed by a receiver class such as UiStateEvent or a
 * list component. A successful response flows through successFetchProducts, which stores filters
 * and then fans out to category loading, product list delivery and the header count. The product
 * list may first wait for a one-time promise request keyed by taxon id. Each background request
 * keeps its own Disposable, which is disposed before that request restarts and again in onCleared.
 */
package com.mitalin.ui.module.productlist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.search.usecase.general.FeatureFlagTask;
import com.mitalin.f.a.product.FetchSpecialProductsUseCase;
import com.mitalin.f.a.taxon.CategoriesFromTaxonIdsRequest;
import com.mitalin.f.a.taxon.TaxonPromisesRequest;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.model.payload.ProductListHeaderPayload;
import com.mitalin.model.payload.ProductListPayload;
import com.mitalin.snowflakes.hoverfly.models.BrandFilter;
import com.mitalin.snowflakes.hoverfly.models.Filters;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.ui.component.category.list.CategoryListComponent;
import com.mitalin.ui.component.product.list.ProductListComponent;
import com.mitalin.ui.component.product.list.header.ProductListHeaderComponent;
import com.mitalin.ui.event.uistateevent.FilterByLoaded;
import com.mitalin.ui.event.uistateevent.HfcAssortmentLoaded;
import com.mitalin.ui.event.uistateevent.HideEmptyState;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;
import com.mitalin.ui.event.uistateevent.SortByLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductListViewModel extends AndroidViewModel {

    /**
     * Replaced by each non-empty response; getCategories reads its taxonIds.
     */
    @Nullable
    public Filters filters;
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public ProductService.SortCriteria sortCriteria;
    @VisibleForTesting
    public BrandFilter brandFilter;
    /**
     * Stays null until the first non-empty response, then holds that response's page count.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public Integer totalPage = null;
    protected Disposable fetchProductsDisposable;
    private Disposable getHfcAssortmentFeatureFlagDisposable;
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public Disposable getListPromiseDisposable;
    protected Disposable getListTaxonByTaxonIdDisposable;
    /**
     * Set once promises have been delivered and never reset here, so afterwards products are
     * always sent without waiting for promises.
     */
    protected boolean hasFetchPromises = false;
    /**
     * Read when each category request is created.
     */
    protected boolean sortCategory = true;

    public ProductListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A null or zero totalCount only shows the empty state, leaving totalPage and filters at their
     * previous values. Otherwise filters must be stored before getCategories runs because that
     * method reads this.filters. A null product list is replaced by an empty one so receivers
     * never get null. For example, totalCount 42 with pages 3 sets totalPage to 3 and sends a
     * header payload of 42 and the taxon name.
     */
    protected void successFetchProducts(EventObservable eventObservable,
        ProductResponse productResponse, Long taxonId, String taxonName) {
        if (productResponse.totalCount == null || productResponse.totalCount == 0) {
            eventObservable.emit(UiStateEvent.class, new ShowEmptyState());
        } else {
            totalPage = productResponse.pages;
            if (productResponse.products == null) {
                productResponse.products = new ArrayList<>();
            }
            eventObservable.emit(UiStateEvent.class, new HideEmptyState());
            filters = productResponse.filters;
            getCategories(eventObservable, taxonId);
            sendProductListLoaded(eventObservable, productResponse.products, taxonId);
            sendProductListHeader(eventObservable, productResponse.totalCount, taxonName);
        }
    }

    private void sendProductListWithPromises(EventObservable eventObservable,
        List<Product> productList, List<Promise> promises) throws Exception {
        // Set before emitting so a later sendProductListLoaded call skips the promise request.
        hasFetchPromises = true;
        ProductListPayload productListPayload = new ProductListPayload(productList, promises);
        eventObservable.emit(ProductListComponent.class, new Loaded(productListPayload));
    }

    /**
     * Compares the app-wide sort and brand selection with the cached ones and returns true when
     * the caller should refetch. Only a non-null brand filter that differs by equals counts; a
     * null app brand filter is never taken over. The sort is compared by identity, so on the first
     * call a null cached value against any non-null app value counts as a change. On a change the
     * product list is set to loading and the categories are emptied.
     */
    public boolean fetchProductsIfNeeded(EventObservable eventObservable) {
        ProductService.SortCriteria newSortCriteria = getApp().getSortCriteria();
        BrandFilter newBrandFilter = getAppBrandFilter();
        boolean changed = false;
        if (newBrandFilter != null && !newBrandFilter.equals(this.brandFilter)) {
            changed = true;
            this.brandFilter = newBrandFilter;
            displayFilterByBrand(eventObservable);
        }
        if (this.sortCriteria != newSortCriteria) {
            changed = true;
            this.sortCriteria = newSortCriteria;
            displaySort(eventObservable);
        }
        if (changed) {
            eventObservable.emit(ProductListComponent.class, new Loading());
            eventObservable.emit(CategoryListComponent.class,
                new Loaded(Collections.emptyList()));
        }
        return changed;
    }

    protected ICartApplication getApp() {
        return (ICartApplication) getApplication();
    }

    public FetchSpecialProductsUseCase createGetListBestDealProductUseCase(Long id,
        ProductService.SortCriteria criteria, int pageCount, String featureKey, String brand) {
        return new FetchSpecialProductsUseCase(id, criteria, pageCount, featureKey,
            Boolean.FALSE, brand);
    }

    public FeatureFlagTask createIsFeatureFlagOnUseCase(ApptimizeHelper.FeatureFlag featureFlag) {
        return NewInstanceProvider.create(FeatureFlagTask.class,
            new FeatureFlagTask(featureFlag));
    }

    public TaxonPromisesRequest createGetListPromiseByCategoryIdUseCase(long categoryId) {
        return new TaxonPromisesRequest(categoryId);
    }

    public CategoriesFromTaxonIdsRequest createGetListTaxonByTaxonIdsUseCase(
        List<Long> taxonIds, boolean isRoot) {
        // Uses sortCategory as it is at creation time.
        return new CategoriesFromTaxonIdsRequest(taxonIds, isRoot, sortCategory);
    }

    public void hfcAssortmentInformationFeatureFlag(EventObservable eventObservable) {
        // Cancels the previous check so repeated calls keep only one live subscription.
        dispose(getHfcAssortmentFeatureFlagDisposable);
        getHfcAssortmentFeatureFlagDisposable = createIsFeatureFlagOnUseCase(
            ApptimizeHelper.FeatureFlag.HFC_ASSORTMENT_INFORMATION_PLP).subscribeNext(
            isOn -> {
                // Nothing is emitted when the flag is off, so receivers keep whatever state they
                // had.
                if (isOn) {
                    eventObservable.emit(ProductListViewModel.class,
                        new HfcAssortmentLoaded(isOn));
                }
            });
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return getApplication().getString(resId, formatArgs);
    }

    /**
     * Maps the cached sort criteria to a label resource and emits it. Any constant not listed
     * keeps android.R.string.unknownName. The field must be non-null, since a switch on a null
     * enum throws NullPointerException.
     */
    public void displaySort(EventObservable eventObservable) {
        int textId = android.R.string.unknownName;
        switch (this.sortCriteria) {
            case Relevance:
                textId = R.string.relevance;
                break;
            case Popularity:
                textId = R.string.popularity;
                break;
            case AlphabetAsc:
                textId = R.string.a_z;
                break;
            case AlphabetDesc:
                textId = R.string.z_a;
                break;
            case LowestPrice:
                textId = R.string.lowest_price;
                break;
            case HighestPrice:
                textId = R.string.highest_price;
                break;
            case LowestUnitPrice:
                textId = R.string.lowest_unit_price;
                break;
            case HighestUnitPrice:
                textId = R.string.highest_unit_price;
                break;
            case PromotionFirst:
                textId = R.string.promotions_first;
                break;
        }
        eventObservable.emit(UiStateEvent.class, new SortByLoaded(textId));
    }

    public BrandFilter getAppBrandFilter() {
        return getApp().getBrandFilter(false);
    }

    /**
     * Without a brand filter the label is the all-brands string. Otherwise brandIds is split on
     * commas: one id shows the brand name, and more show the count, so "12,34,56" gives
     * getString(R.string.brands, "3"). An empty brandIds splits into one element and therefore
     * also shows the brand name.
     */
    public void displayFilterByBrand(EventObservable eventObservable) {
        String filterByText = getString(R.string.all_brand);
        if (this.brandFilter != null) {
            String[] brandIdsArray = this.brandFilter.brandIds.split(",");
            if (brandIdsArray.length == 1) {
                filterByText = this.brandFilter.brandName;
            } else {
                filterByText = getString(R.string.brands, "" + brandIdsArray.length);
            }
        }
        eventObservable.emit(UiStateEvent.class, new FilterByLoaded(filterByText));
    }

    public BrandFilter getBrandFilter() {
        return this.brandFilter;
    }

    @Nullable
    protected String getBrandIds() {
        if (this.brandFilter == null) {
            return null;
        }
        return this.brandFilter.brandIds;
    }

    @Nullable
    public Filters getFilters() {
        return this.filters;
    }

    /**
     * With no filter taxon ids an empty list is emitted at once. Otherwise a null parentId
     * requests root categories, and any other value requests children of that parent.
     */
    public void getCategories(EventObservable eventObservable, Long parentId) {
        final List<Taxon> categoryList = new ArrayList<>();
        if (this.filters == null || this.filters.taxonIds == null || this.filters.taxonIds.isEmpty()) {
            eventObservable.emit(CategoryListComponent.class, new Loaded(categoryList));
            return;
        }
        dispose(this.getListTaxonByTaxonIdDisposable);
        createGetListTaxonByTaxonIdsUseCase(this.filters.taxonIds, parentId == null)
            .subscribeObserver(new Observer<List<Taxon>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Kept so a later call or onCleared can cancel this request.
                    ProductListViewModel.this.getListTaxonByTaxonIdDisposable = disposable;
                }

                @Override
                public void onNext(List<Taxon> value) {
                    // The list is shared across emissions, so later onNext calls add to it and
                    // resend the same list object. Duplicates are dropped by Taxon equality. In
                    // root mode only taxa marked isRoot are kept, because the else branch compares
                    // each taxon's parent id with null.
                    for (Taxon taxon : value) {
                        if (!categoryList.contains(taxon)) {
                            if (parentId == null && taxon.isRoot) {
                                categoryList.add(taxon);
                            } else if (taxon.parentId.equals(parentId)) {
                                categoryList.add(taxon);
                            }
                        }
                    }
                    eventObservable.emit(CategoryListComponent.class, new Loaded(categoryList));
                }

                @Override
                public void onError(Throwable e) {
                    // Emits whatever was collected, possibly nothing, so the category list still
                    // receives a result on failure.
                    eventObservable.emit(CategoryListComponent.class, new Loaded(categoryList));
                }

                @Override
                public void onComplete() {
                }
            });
    }

    public void sendProductListLoaded(EventObservable eventObservable, List<Product> productList,
        Long parentId) {
        // With a taxon id and no promises fetched yet, the products are held until the promise
        // request answers and are then sent with the promises. In every other case they are sent
        // at once without promises.
        if (parentId != null && !this.hasFetchPromises) {
            dispose(this.getListPromiseDisposable);
            this.getListPromiseDisposable = createGetListPromiseByCategoryIdUseCase(
                parentId).subscribeNext(
                promises -> sendProductListWithPromises(eventObservable, productList, promises));
        } else {
            eventObservable.emit(ProductListComponent.class,
                new Loaded(new ProductListPayload(productList)));
        }
    }

    protected void sendProductListHeader(EventObservable eventObservable, Integer productsCount,
        String taxonName) {
        // Nulls are replaced so the header payload always gets a count and a name.
        if (productsCount == null) {
            productsCount = 0;
        }
        if (taxonName == null) {
            taxonName = "";
        }
        eventObservable.emit(ProductListHeaderComponent.class,
            new Loaded<>(new ProductListHeaderPayload(productsCount, taxonName)));
    }

    /**
     * Accepts null so fields whose request never started can be passed directly.
     */
    public void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels every outstanding request so no callback emits after the view model is cleared.
        dispose(this.fetchProductsDisposable);
        dispose(this.getListTaxonByTaxonIdDisposable);
        dispose(this.getListPromiseDisposable);
        dispose(this.getHfcAssortmentFeatureFlagDisposable);
    }
}
