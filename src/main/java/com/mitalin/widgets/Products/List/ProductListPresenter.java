/*
 * Loads pages of products for a category, product type, special taxon, promotion, search or
 * bundle, and pushes them to the ProductListView returned by getOutput(). applyFilters is the
 * usual entry point: it syncs the sort and brand settings from the application, resets paging when
 * either changed, and then picks the promotion, search or category path. Each path subscribes to a
 * ProductService observable, keeps the Disposable in getSubscriptions(), and hands the products to
 * addProducts. addProducts appends them to the shared products list, sorts it again and shows the
 * whole list on the main thread. All paths share page, products, currentCategory, currentTaxon and
 * the cached stock location id.
 */
package com.mitalin.widgets.Products.List;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.android.R;
import com.mitalin.callbacks2.ProductClickListener;
import com.mitalin.common.AppEventBus;
import com.mitalin.events.BundleCarouselEvent;
import com.mitalin.events.EventListener;
import com.mitalin.managers.tracking.TrackingManager;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.snowflakes.hoverfly.models.BrandFilter;
import com.mitalin.snowflakes.hoverfly.models.BundledProduct;
import com.mitalin.snowflakes.hoverfly.models.BundledProductResponse;
import com.mitalin.snowflakes.hoverfly.models.Category;
import com.mitalin.snowflakes.hoverfly.models.Filters;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.ProductType;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

class ProductListPresenter extends BaseInteractor<ProductListView> {
    /**
     * Either a Taxon or a ProductType, and the load and search methods branch on which one it is.
     * Nothing in this class assigns it.
     */
    Category currentCategory;
    /**
     * Taken from currentCategory by loadCategoryProducts, searchProducts or loadPromotionProducts.
     * loadSubcategoryProducts reads its remoteId, so it must be set before that call.
     */
    Taxon currentTaxon;
    /**
     * Filled by getStockLocationId on its first call; null means it has not been looked up yet.
     */
    Long stockLocationId;
    /**
     * While this is non-null, applyFilters always loads promotion products instead of searching or
     * browsing a category.
     */
    Long promotionId;

    private boolean includeUnavailable;
    /**
     * Set by searchProducts when the category is a ProductType and never cleared there, so its
     * name keeps narrowing later searches.
     */
    ProductType currentProductType;
    private String keyword;
    /**
     * When set, a product tap opens the detail with this variant instead of the plain product.
     */
    private Variant selectedVariant;
    /**
     * Null until the first bundle fetch succeeds. After that, loadBundledProducts serves every
     * index from this cached list without calling the service.
     */
    private List<BundledProduct> bundledProducts;

    ProductService productService;
    CategoryService categoryService;

    /**
     * None sorts with a comparator that always returns 0, which keeps the server order.
     * PromotionFirst skips sorting entirely.
     */
    ProductService.SortCriteria sortCriteria = ProductService.SortCriteria.None;
    /**
     * Empty means no brand filter. applyFilters compares it, ignoring case, with the application's
     * brand filter to decide whether to reset the list.
     */
    String brandIds;
    /**
     * Every product loaded since the last reset, across all pages. Each new page is appended, and
     * the whole list is sorted and shown again.
     */
    List<Product> products = new ArrayList<>();
    List<ProductType> productTypes;
    /**
     * One-based number of the page to request next. showProductBatch increments it after each
     * batch, and resetList sets it back to 1.
     */
    int page;

    /**
     * Kept in a field so that unregisterOrderListener removes the same instance that
     * registerOrderListener added.
     */
    public EventListener<Order> orderListener = this::onOrderChanged;

    public ProductClickListener productClickListener = new ProductClickListener() {
        @Override
        public void onProductClick(View view, Product product, Integer position) {
            // A product with a non-zero bundle minimal quantity is a pick (or, when picked
            // already, an unpick) in the bundle carousel, posted on the bundle bus.
            if (product.bundleMinimalQuantity != 0) {
                BundleCarouselEvent event = new BundleCarouselEvent();
                event.setState(product.isSelectedOnBundle ? 2 : 1);
                event.setProduct(product);
                getApplication().getAppTracker().post(event);
                return;
            }

            String screenName = TrackingManager.getInstance(getApplication())
                    .getScreenName();

            //Get the current order number if exist
            Order currentOrder = getApplication()
                    .getOrderForStockLocation(getStockLocationId());

            // orderNumber stays null when the application has no order for this stock location.
            String orderNumber = null;
            if (currentOrder != null) {
                orderNumber = currentOrder.number;
            }

            // selectedVariant decides which output callback runs; in ProductListScreen both of
            // them open the product detail through the router.
            if(selectedVariant == null) {
                getOutput()
                        .addToCart(getStockLocationId(), product, screenName, keyword, position, orderNumber, includeUnavailable);

            } else {
                getOutput()
                        .addVariantToCart(getStockLocationId(), product, selectedVariant, screenName, keyword, position, orderNumber, includeUnavailable);
            }

        }
    };

    {
        new HashSet<>();
        new ArrayList<>();
        new ArrayList<>();
        // Starts on page 1 with no brand filter, and looks up the services once per presenter.
        productTypes = new ArrayList<>();
        page = 1;
        brandIds = "";
        productService = ServiceLocator.get(ProductService.class);
        categoryService = ServiceLocator.get(CategoryService.class);
    }

    @NonNull
    private Long getStockLocationId() {
        if (this.stockLocationId == null) {
            stockLocationId = ServiceLocator.get(StockLocationService.class)
                    .currentStockLocationId();

            // The application's stock location wins when the service reports another one
            if(stockLocationId != getApplication().getStockLocationId()) {
                return getApplication().getStockLocationId();
            }

            if (this.stockLocationId == null) {
                return 0L;
            }
        }

        return this.stockLocationId;
    }

    /**
     * ProductListScreen calls this from its constructor. unregisterOrderListener must follow, as
     * detachView does, or the listener stays registered.
     */
    public void registerOrderListener() {
        getApplication()
                .getEventBus()
                .addCurrentOrderListener(orderListener);
    }

    public void unregisterOrderListener() {
        getApplication()
                .getEventBus()
                .removeCurrentOrderListener(orderListener);
    }

    /**
     * Any change of the current order, whatever the event type, only re-renders the existing list;
     * nothing is fetched again.
     */
    private void onOrderChanged(Object from, AppEventBus.EventType event, Order order){
        getOutput()
                .refreshList();
    }

    /**
     * Builds a raw Comparator<Product> for sortCriteria. Popularity and HighestPrice compare the
     * second product with the first, which gives descending order; LowestPrice and AlphabetAsc
     * give ascending order. For example, prices 5, 3, 8 become 3, 5, 8 under LowestPrice and 8, 5,
     * 3 under HighestPrice. Names are trimmed and compared with String.compareTo, so case matters.
     * Any other criterion keeps the comparator that always returns 0, and since Collections.sort
     * is stable, the list keeps its arrival order. The compared fields must be non-null.
     */
    protected Comparator getSortComparator() {
        Comparator comparator = (Comparator<Product>) (o1, o2) -> 0;

        switch (sortCriteria) {
            case Popularity:
                comparator = (Comparator<Product>) (p1, p2) -> p2.popularity.compareTo(p1.popularity);
                break;

            case LowestPrice:
                comparator = (Comparator<Product>) (p1, p2) -> p1.price.compareTo(p2.price);
                break;

            case HighestPrice:
                comparator = (Comparator<Product>) (p1, p2) -> p2.price.compareTo(p1.price);
                break;

            case AlphabetAsc:
                comparator = (Comparator<Product>) (p1, p2) -> p1.name.trim().compareTo(p2.name.trim());
                break;

            case AlphabetDesc:
                comparator = (Comparator<Product>) (p1, p2) -> p2.name.trim().compareTo(p1.name.trim());
                break;

            default:
                break;
        }

        return comparator;
    }

    /**
     * Starts a fresh listing: the next fetch asks for page 1, and its products replace what was
     * shown instead of extending it.
     */
    private void resetList() {
        page = 1;
        products.clear();
        getOutput()
                .showLoading();
    }

    /**
     * Each page's products join the accumulated list. Unless the criterion is PromotionFirst, the
     * whole list is sorted again, so items from a later page can land among earlier ones. A copy
     * of the list is what gets posted to the main thread, so later appends to this.products do not
     * change the batch being shown.
     */
    protected void addProducts(List<Product> products) {
        this.products.addAll(products);

        if(!this.sortCriteria.equals(ProductService.SortCriteria.PromotionFirst)) {
            Collections.sort(this.products, getSortComparator());
        }

        List updatedProducts = new ArrayList(this.products);
         runOnMainThread(() -> showProductBatch(updatedProducts));
    }

    /**
     * Advances page even when the list is empty, so the next load requests the following page. An
     * empty list shows the empty state instead of products. The copy is cleared after the view has
     * been given it; this.products itself is left intact.
     */
    private void showProductBatch(List newProducts) {
        page++;

        if(newProducts.size() > 0) {
            getOutput().showProducts(newProducts, getStockLocationId());
        } else {
            getOutput()
                    .showEmpty();
        }

        newProducts.clear();
    }

    private void showCategories(List categories) {
        getOutput()
                .showCategories(categories);
    }

    /**
     * Runs in doOnNext, before the observer's onSuccess, so categories are requested before the
     * products are shown.
     */
    private void onSearchResult(Long taxonId, ProductResponse response) throws Exception {
        loadCategoryHierarchy(response, taxonId);
    }

    /**
     * Requires a non-null currentCategory. Product types from the response filters replace
     * productTypes, and each one is stamped with the current category's taxon id;
     * loadSubcategoryProducts passes that taxonId for a ProductType category. The child categories
     * are then loaded. Apart from that stamping, the response is returned unchanged.
     */
    private ProductResponse applyResponseFilters(ProductResponse response) {
        Filters filters = response.filters;

        if (filters != null && filters.productTypes != null) {
            productTypes = filters.productTypes;
            for (ProductType productType : productTypes) {
                productType.taxonId = currentCategory.getTaxonId();
            }
        }

        loadCategoryHierarchy(response, currentCategory.getTaxonId());

        return response;
    }

    private void onPromotionResult(Long taxonId, ProductResponse response) throws Exception {
        loadCategoryHierarchy(response, taxonId);
    }

    /**
     * Loads the special taxon's child categories, or the root categories when its remoteId is
     * null. It then shows the total count with the taxon's name, or with the all-categories string
     * when remoteId is null.
     */
    private void onSpecialResult(Taxon specialCategory, ProductResponse response) throws Exception {
        loadCategoryHierarchy(response, specialCategory.remoteId);
        String title = specialCategory.remoteId == null ? getApplication().getString(R.string.all_categories) : specialCategory.name;
        runOnMainThread(() -> showResultCount(response, title));
    }

    private void showResultCount(ProductResponse response, String title) {
        getOutput()
                .showTitle(response.totalCount, title);
    }

    /**
     * State 99 is posted when a bundle fetch returns no bundles.
     */
    private void sendClearEvent() {
        BundleCarouselEvent event1 = new BundleCarouselEvent();
        event1.setState(99);
        getApplication().getAppTracker().post(event1);
    }

    /**
     * Flattens every bundle into one event with state 3: one quantity per bundle, in order, plus
     * all their products joined into one list. For bundles with quantities 2 and 3 holding 4 and 1
     * products, the event carries quantities [2, 3] and 5 products. bundledProducts must already
     * be loaded.
     */
    private void sendBundleEvent() {
        BundleCarouselEvent event1 = new BundleCarouselEvent();
        event1.setState(3);

        List<Integer> quantities = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        for (BundledProduct bundledProduct: bundledProducts) {
            quantities.add(bundledProduct.quantity);
            products.addAll(bundledProduct.products);
        }

        event1.setQuantities(quantities);
        event1.setProducts(products);
        getApplication().getAppTracker().post(event1);
    }

    /**
     * Shows the categories under parentId, or the root categories when parentId is null. Only a
     * response with a non-empty taxonIds filter triggers a lookup; otherwise an empty list is
     * shown. Each fetched taxon is added once, with contains skipping repeats, and only if it is a
     * root for a null parent or has a matching parentId. On failure the error is only printed and
     * no categories are shown.
     */
    private void loadCategoryHierarchy(ProductResponse response, Long parentId) {
        List<Category> categories = new ArrayList<>();
        if(response.filters != null && response.filters.taxonIds != null && !response.filters.taxonIds.isEmpty()) {
            categoryService.fetchCategoriesFromTaxonIds(response.filters.taxonIds, parentId == null, true).subscribe(new ApiObserver<List<Taxon>>() {
                @Override
                public void onSuccess(List<Taxon> taxons) {
                    for (Taxon taxon: taxons) {
                        if (categories.contains(taxon)) {
                            continue;
                        }

                        if ((parentId == null && taxon.isRoot) || taxon.parentId.equals(parentId)) {
                            categories.add(taxon);
                        }
                    }

                    runOnMainThread(() -> showCategories(categories));
                }

                @Override
                public void onFailure(Throwable e) {
                    e.printStackTrace();
                }
            });

        } else {
            runOnMainThread(() -> showCategories(categories));
        }
    }

    /**
     * Requests the current page for currentCategory. A Taxon uses currentTaxon's remoteId with
     * DEFAULT_PER_PAGE items, and a ProductType uses its stamped taxonId and its name. Any other
     * category, including null, requests nothing and leaves the view as it was. The response
     * passes through ProductResponseMapper before it reaches the observer.
     */
    public void loadSubcategoryProducts() {
        final Long locationId = getStockLocationId();

        Observable<ProductResponse> observable = null;

        if(this.currentCategory instanceof Taxon) {
            observable = productService.fetchProductsBySubcategory(locationId, currentTaxon.remoteId, sortCriteria, page, ProductService.DEFAULT_PER_PAGE, brandIds);

        } else if(currentCategory instanceof ProductType) {
            ProductType productType = (ProductType) currentCategory;
            observable = productService.fetchProductsByProductType(locationId, productType.taxonId, productType.name, sortCriteria, page);
        }

        if (observable != null) {
            observable
                    .map(new ProductResponseMapper(this))
                    .subscribe(new ApiObserver<ProductResponse>() {
                        @Override
                        public void onSuccess(ProductResponse productResponse) {
                            // A response with null products only stops loading; nothing is added
                            // and page does not advance.
                            if(productResponse.products != null) {
                                runOnMainThread(() -> showFilters(productResponse));
                                addProducts(productResponse.products);

                            } else {
                                runOnMainThread(() -> stopLoadingOnEmpty());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            runOnMainThread(() -> stopLoadingOnError());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            getSubscriptions().add(d);
                        }

                        private void showFilters(ProductResponse productResponse) {
                            getOutput()
                                    .showFilters(productResponse.filters);
                        }

                        private void stopLoadingOnError() {
                            getOutput()
                                    .stopLoading();
                        }

                        private void stopLoadingOnEmpty() {
                            getOutput()
                                    .stopLoading();
                        }
                    });
        }
    }

    /**
     * Fetches one page of a special taxon with the current sort and brand filter. doOnNext shows
     * its categories and result title before onSuccess shows the filters and appends the products.
     */
    public void loadSpecialProducts(Taxon specialCategory) {
        final Long locationId = getStockLocationId();
        Observable<ProductResponse> observable = productService.fetchSpecialProducts(locationId, specialCategory, sortCriteria, page, brandIds, null, null);

        if (observable != null) {
            observable
                    .doOnNext(response -> this.onSpecialResult(specialCategory, response))
                    .subscribe(new ApiObserver<ProductResponse>() {
                        private void showFilters(ProductResponse productResponse) {
                            getOutput()
                                    .showFilters(productResponse.filters);
                        }

                        private void stopLoadingOnError() {
                            getOutput()
                                    .stopLoading();
                        }

                        @Override
                        public void onSuccess(ProductResponse response) {
                            if (response.products != null) {
                                runOnMainThread(() -> showFilters(response));
                                addProducts(response.products);

                            } else {
                                runOnMainThread(() -> stopLoadingOnEmpty());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            runOnMainThread(() -> stopLoadingOnError());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            getSubscriptions().add(d);
                        }

                        private void stopLoadingOnEmpty() {
                            getOutput()
                                    .stopLoading();
                        }
                    });
        }
    }

    /**
     * Derives the taxon filter from currentCategory. A Taxon gives its remoteId and becomes
     * currentTaxon, and a ProductType gives its taxon id and becomes currentProductType. With no
     * category, the application's current category is cleared and the search runs without a taxon.
     */
    public void searchProducts(String query, long variantId) {
        getOutput()
                .showSortCriteria(sortCriteria);

        final Long locationId = getStockLocationId();
        Long taxonId = null;
        if(currentCategory != null && this.currentCategory instanceof Taxon) {
            currentTaxon = (Taxon) currentCategory;
            taxonId = currentTaxon.remoteId;
        } else if(this.currentCategory != null) {
            ProductType productType = (ProductType) currentCategory;
            currentProductType = productType;
            taxonId = productType.getTaxonId();
        } else {
            getApplication().setCurrentCategory(null);
        }

        String ptName = null;
        if(currentProductType != null) {
            ProductType productType = currentProductType;
            ptName = productType.name;
        }

        Observable<ProductResponse> searchObservable;
        // A positive variantId fetches that single product and ignores the query, page, sort and
        // brand filter; a variantId of 0 or less runs a text search.
        if(variantId > 0) {
            searchObservable = productService.fetchProductByVariantId(locationId, variantId);
        } else {
            searchObservable = productService.searchProducts(locationId, query, taxonId, page, sortCriteria, true, ptName, brandIds, ApptimizeHelper.ApptimizeVariableKey.searchVariant.getVariableValue());
        }

        if(searchObservable != null) {
            // Copied into an effectively final local because the doOnNext lambda cannot capture
            // taxonId, which is reassigned above.
            Long finalTaxonId = taxonId;
            searchObservable.doOnNext(productResponse -> this.onSearchResult(finalTaxonId, productResponse))
                    .subscribe(new ApiObserver<ProductResponse>() {
                        private void showFilters(ProductResponse productResponse) {
                            getOutput()
                                    .showFilters(productResponse.filters);
                        }

                        private void showSearchResult(ProductResponse productResponse, Long locationId) {
                            getOutput()
                                    .showSearchResult(productResponse.searchId, productResponse.totalCount, productResponse.contentIds(locationId), productResponse.query);
                        }

                        private void showSearchCorrection(ProductResponse productResponse) {
                            getOutput()
                                    .showSearchCorrection(productResponse.query);
                        }

                        private void showError(Throwable err) {
                            getOutput()
                                    .showError(err);
                        }

                        @Override
                        public void onSuccess(ProductResponse productResponse) {
                            runOnMainThread(() -> showFilters(productResponse));
                            runOnMainThread(() -> showSearchResult(productResponse, locationId));
                            if(productResponse.query != null) {
                                runOnMainThread(() -> showSearchCorrection(productResponse));
                            }
                            if (productResponse.products != null) {
                                addProducts(productResponse.products);
                            } else {
                                runOnMainThread(() -> getOutput().stopLoading());
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            runOnMainThread(() -> showError(error));
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            getSubscriptions().add(d);
                        }
                    });
        }
    }

    /**
     * currentCategory must be a Taxon or null, since it is cast to Taxon. A null category gives a
     * null taxonId, so the whole promotion is requested; otherwise the request is narrowed to that
     * category's taxon. A response with null products stops loading through the same helper that
     * handles a failure.
     */
    public void loadPromotionProducts() {
        getOutput()
                .showSortCriteria(sortCriteria);

        currentTaxon = (Taxon) currentCategory;

        Long taxonId = null;
        if(currentCategory != null) {
            taxonId = currentCategory.getTaxonId();
        }
        Observable<ProductResponse> observable = productService.fetchPromotionProducts(getStockLocationId(), promotionId, page, taxonId, sortCriteria, brandIds);

        if(observable != null) {
            Long finalTaxonId = taxonId;
            observable.doOnNext(response -> this.onPromotionResult(finalTaxonId, response))
                .subscribe(new ApiObserver<ProductResponse>() {
                    private void showFilters(ProductResponse productResponse) {
                        getOutput()
                                .showFilters(productResponse.filters);
                    }

                    private void stopLoadingOnError() {
                        getOutput()
                                .stopLoading();
                    }

                    @Override
                    public void onSuccess(ProductResponse response) {
                        runOnMainThread(() -> showFilters(response));
                        if (response.products != null) {
                            addProducts(response.products);
                        } else {
                            runOnMainThread(() -> stopLoadingOnError());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        runOnMainThread(() -> stopLoadingOnError());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getSubscriptions().add(d);
                    }
                });
        }
    }

    /**
     * A stockLocationId of 0 falls back to the application's id. After the first successful fetch
     * the bundles are cached, so later calls clear the accumulated products and show the bundle at
     * index from the cache, without posting carousel events. index must be within the bundle list.
     * The first fetch needs an active order, whose number is sent with the request.
     */
    public void loadBundledProducts(long promotionId, long stockLocationId, int index) {
        if (stockLocationId == 0L) {
            stockLocationId = getApplication().getStockLocationId();
        }

        if(bundledProducts != null) {
            this.products.clear();
            getOutput().showBundleQuantity(bundledProducts.get(index).quantity);
            addProducts(bundledProducts.get(index).products);
        } else {
            Order currentOrder = getApplication().getActiveOrder();
            Observable<BundledProductResponse> observable = productService.fetchBundledProductsByPromotionId(promotionId, stockLocationId, currentOrder.number);
            if(observable != null) {
                observable.subscribe(new ApiObserver<BundledProductResponse>() {
                    private void showEmpty() {
                        getOutput().showEmpty();
                    }

                    private void sendClearEvent() {
                        ProductListPresenter.this.sendClearEvent();
                    }

                    private void sendBundleEvent() {
                        ProductListPresenter.this.sendBundleEvent();
                    }

                    @Override
                    public void onSuccess(BundledProductResponse bundledProductResponse) {
                        // Cached here for later index switches and for sendBundleEvent.
                        bundledProducts = bundledProductResponse.bundledProducts;

                        // With no bundles, only a clear event is posted and nothing is added to
                        // the list.
                        if (bundledProducts.isEmpty()) {
                            runOnMainThread(() -> sendClearEvent());
                            return;
                        }

                        int quantity = bundledProducts.get(index).quantity;
                        runOnMainThread(() -> getOutput().showBundleQuantity(quantity));
                        addProducts(bundledProducts.get(index).products);

                        runOnMainThread(() -> sendBundleEvent());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        runOnMainThread(() -> showEmpty());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        getSubscriptions().add(d);
                    }
                });
            }
        }
    }

    /**
     * Once this is set, every applyFilters call takes the promotion path.
     */
    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Does not reset paging; applyFilters calls resetList first when the criterion actually
     * changes.
     */
    public void setSortCriteria(ProductService.SortCriteria sortCriteria) {
        this.sortCriteria = sortCriteria;
    }

    public void setVariant(Variant variant) {
        selectedVariant = variant;
    }

    public void setBrandIds(String brandIds) {
        this.brandIds = brandIds;
    }

    /**
     * With no category, only the loading indicator stops. A Taxon becomes currentTaxon, which
     * loadSubcategoryProducts needs, and a special Taxon loads special products instead. A
     * ProductType goes straight to the subcategory load.
     */
    public void loadCategoryProducts() {
        if (currentCategory == null) {
            getOutput()
                    .stopLoading();
            return;
        }

        getOutput()
                .showSortCriteria(sortCriteria);

        Category category = currentCategory;
        if (category instanceof Taxon) {
            Taxon taxon = (Taxon) category;
            currentTaxon = (Taxon) category;
            if(taxon.specials) {
                loadSpecialProducts(taxon);
            } else {
                loadSubcategoryProducts();
            }

        } else {
            loadSubcategoryProducts();
        }
    }

    /**
     * Serves both first loads and further pages. When the application's sort and brand filter
     * match the stored ones, nothing is reset, so the next page is fetched and appended. A changed
     * sort or brand list resets to page 1 first, twice if both changed. The brand filter is taken
     * in search mode only when StringUtils.isEmpty finds the keyword non-empty. Routing prefers a
     * promotion, then any non-null keyword, then the category. So an empty keyword still runs a
     * search, but with the non-search brand filter.
     */
    public void applyFilters(String keyword, long variantId) {
        ProductService.SortCriteria sortCriteria = getApplication()
                .getSortCriteria();

        BrandFilter brandFilter = getApplication()
                .getBrandFilter(!org.apache.commons.lang3.StringUtils.isEmpty(keyword));

        if (!sortCriteria.equals(this.sortCriteria)) {
            this.resetList();
            this.setSortCriteria(sortCriteria);
        }

        if (brandFilter != null && (!brandFilter.brandIds.equalsIgnoreCase(this.brandIds))) {
            this.resetList();
            this.setBrandIds(brandFilter.brandIds);
        }

        if(this.promotionId != null) {
            loadPromotionProducts();
        }
        else if(keyword != null) {
            searchProducts(keyword, variantId);
        } else {
            this.loadCategoryProducts();
        }
    }

    /**
     * Public entry to applyResponseFilters; currentCategory must be non-null when it runs.
     */
    public ProductResponse filterResponse(ProductResponse response) {
        return this.applyResponseFilters(response);
    }
}
