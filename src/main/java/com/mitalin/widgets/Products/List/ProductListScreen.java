/*
 * Connects ProductListPresenter to a RecyclerView adapter, a ProductDetailLauncher router and the
 * attached ProductListMvpView. The presenter calls the ProductListView methods implemented here
 * through getOutput(), and most of them return early when no view is attached, so their results
 * are then ignored. User actions such as searching, clearing filters and loading a bundle are
 * forwarded to the presenter. Product taps come back as addToCart or addVariantToCart, which open
 * the product detail through the router.
 */
package com.mitalin.widgets.Products.List;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.events.ProductListSource;
import com.mitalin.snowflakes.hoverfly.models.Category;
import com.mitalin.snowflakes.hoverfly.models.Filters;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.snowflakes.hoverfly.models.SearchCorrection;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import java.util.List;

class ProductListScreen extends BasePresenter<ProductListPresenter, ProductDetailLauncher, ProductListMvpView> implements ProductListView {
    private ProductListAdapter productAdapter;
    private RecyclerView.LayoutManager layoutManager;

    public ProductListScreen(Context context) {
        super(context);
        // The adapter reports taps to the presenter's listener, which either posts a bundle
        // carousel event or calls back here to open the product detail.
        productAdapter = new ProductListAdapter(getContext(), getInteractor().productClickListener);
        // Registered once per instance, here in the constructor, and removed in detachView, so a
        // screen attached again no longer hears order changes.
        getInteractor().registerOrderListener();
    }

    @Override
    protected ProductListPresenter createInteractor() {
        return new ProductListPresenter();
    }

    @Override
    protected ProductDetailLauncher createRouter(Context context) {
        return new ProductDetailLauncher(getContext());
    }

    /**
     * Empties the adapter before showing progress, so old products are not left on screen while
     * loading.
     */
    public void startLoading() {
        if(!isViewAttached()) {
            return;
        }

        productAdapter.clearItems();
        productAdapter.notifyDataSetChanged();

        view.showProgress();
    }

    @Override
    public void showEmpty() {
        if(!isViewAttached()) {
            return;
        }

        view.hideProgress();
        view.hideEmptyState();
        view.showEmptyState();
    }

    @Override
    public void showProducts(List<Product> productList, Long stockLocationId) {
        if(!isViewAttached()) {
            return;
        }

        // The presenter sends the full accumulated list every time, so the adapter's contents are
        // replaced rather than extended.
        view.refreshList();
        productAdapter.setStockLocationId(stockLocationId);
        productAdapter.setProducts(productList);
        productAdapter.notifyDataSetChanged();
        view.hideProgress();
        view.hideEmptyState();
    }

    @Override
    public void showLoading() {
        if(!isViewAttached()) {
            return;
        }

        // The presenter reaches this through resetList; it empties the adapter, shows progress and
        // then clears the view.
        startLoading();
        view.clear();
    }

    @Override
    public void addToCart(long stockLocationId, Product product, String source, String keyword, Integer position, String orderNumber, boolean includeUnavailable) {
        getRouter()
                .openProductDetail(stockLocationId, product, null,source, keyword, position, null, orderNumber, includeUnavailable);
    }

    @Override
    public void detachView() {
        super.detachView();

        getInteractor()
                .unregisterOrderListener();
    }

    @Override
    public void showFilters(Filters filters) {
        if (isViewAttached()) {
            this.view.applyFilters(filters);
        }
    }


    /**
     * Has no attached-view check because it only touches the adapter; the presenter's order
     * listener calls it.
     */
    @Override
    public void refreshList() {
        this.productAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopLoading() {
        if(!isViewAttached()) {
            return;
        }

        view.hideProgress();
        view.hideEmptyState();
    }

    public ProductListAdapter getProductAdapter() {
        return productAdapter;
    }

    /**
     * A GridLayoutManager gets a span lookup based on the adapter's capped span sizes, installed
     * again on each call. Any other manager is returned as set, after tracking is enabled on the
     * adapter. The result is null until setLayoutManager has been called.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        if(layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) this.layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return productAdapter.getCappedSpanSize(i);
                }
            });

            return manager;
        }

        productAdapter.enableTracking();

        return layoutManager;
    }

    public void loadBundle(long promotionId, long stockLocationId, int index, long selectedVariantId) {
        // The selected variant id is set on the adapter before the presenter adds the bundle's
        // products.
        productAdapter.setSelectedVariantId(selectedVariantId);
        getInteractor().loadBundledProducts(promotionId, stockLocationId, index);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void searchWithQuery(String keyword, long variantId) {
        getInteractor()
                .applyFilters(keyword, variantId);
    }

    public void setVariant(Variant variant) {
        getInteractor()
                .setVariant(variant);
    }

    /**
     * A null keyword makes applyFilters browse the category, or the promotion when one is set.
     */
    public void clearFilters() {
        getInteractor()
                .applyFilters(null, 0L);
    }

    @Override
    public void addVariantToCart(long stockLocationId, Product product, Variant variant, String source, String keyword, Integer position, String orderNumber, boolean includeUnavailable) {
        getRouter()
                .openProductDetail(stockLocationId, product, variant, source, keyword, position, null, orderNumber, includeUnavailable);
    }

    @Override
    public void showTitle(int totalCount, String title) {
        if(!isViewAttached()) {
            return;
        }

        this.view.showErrorMessage(totalCount, title);
    }

    public void setQueryText(String keyword) {
        productAdapter.setAddToCartSource(keyword);
    }

    public void setFilterGroup(ProductListSource.ListSourceType categoryName) {
        productAdapter
                .setCallerType(categoryName);
    }

    public void setBrandFilter(String brandFilter) {
        productAdapter.setSkuSource(brandFilter);
    }

    public void setPromises(List<Promise> promises) {
        productAdapter.setPromises(promises);
        productAdapter.notifyDataSetChanged();
    }

    public void setPromotionId(long promotionId) {
        getInteractor()
                .setPromotionId(promotionId);
    }

    public void setSortCriteria(ProductService.SortCriteria sortCriteria) {
        getInteractor()
                .setSortCriteria(sortCriteria);
    }

    @Override
    public void showCategories(List<Category> categories) {
        if(!isViewAttached()) {
            return;
        }

        view.showCategories(categories);
    }

    /**
     * Stored on the adapter even when no view is attached.
     */
    @Override
    public void showSearchCorrection(SearchCorrection searchCorrection) {
        productAdapter.setSearchCorrection(searchCorrection);
    }

    @Override
    public void showSearchResult(Long searchId, int totalCount, List<String> productIds, SearchCorrection searchCorrection) {
        if (isViewAttached()) {
            view.showProducts(searchId, totalCount, productIds, searchCorrection);
        }
    }

    @Override
    public void showError(Throwable error) {
        if(!isViewAttached()) {
            return;
        }
        this.view.showError(error);
    }

    @Override
    public void showSortCriteria(ProductService.SortCriteria sortCriteria) {
        if(!isViewAttached()) {
            return;
        }

        view.notifySortChanged(sortCriteria);
    }

    @Override
    public void showBundleQuantity(int minimalQuantity) {
        this.productAdapter.setBundleMinimalQuantity(minimalQuantity);
    }

}
