/*
 * Callbacks that ProductListPresenter invokes on its output to show loading, products, the empty
 * state, filters, categories, titles, search results and bundle quantities. They also hand product
 * taps back so the detail screen can be opened; ProductListScreen implements them.
 */
package com.mitalin.widgets.Products.List;

import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.snowflakes.hoverfly.models.Category;
import com.mitalin.snowflakes.hoverfly.models.Filters;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.SearchCorrection;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import java.util.List;

interface ProductListView extends MvpPresenter {
    void refreshList();

    /**
     * productList is the whole list loaded so far, already sorted, not just the newest page.
     */
    void showProducts(List<Product> productList, Long stockLocationId);

    void showFilters(Filters filters);

    void showEmpty();

    void showLoading();

    void addToCart(long stockLocationId, Product product, String source, String keyword, Integer position, String orderNumber, boolean includeUnavailable);

    void stopLoading();

    void showCategories(List<Category> categories);

    /**
     * Used instead of addToCart when a variant has been selected on the presenter.
     */
    void addVariantToCart(long stockLocationId, Product product, Variant selectedVariant, String source, String keyword, Integer position, String orderNumber, boolean includeUnavailable);

    void showError(Throwable error);

    void showTitle(int totalCount, String title);

    void showSearchResult(Long searchId, int totalCount, List<String> productIds, SearchCorrection searchCorrection);

    void showSearchCorrection(SearchCorrection query);

    void showSortCriteria(ProductService.SortCriteria sortCriteria);

    void showBundleQuantity(int minimalQuantity);
}
