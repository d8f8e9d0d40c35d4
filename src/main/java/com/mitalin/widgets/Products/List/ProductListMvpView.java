/*
 * Declares the callbacks a product list view exposes: applying filters, toggling the empty state
 * and progress, reporting a sort change, showing results with their total, page, filter titles and
 * search correction, showing categories, and reporting errors either as a Throwable or as a code
 * and message.
 */
package com.mitalin.widgets.Products.List;

import com.mitalin.abstracts.MvpView;
import com.mitalin.snowflakes.hoverfly.models.Category;
import com.mitalin.snowflakes.hoverfly.models.Filters;
import com.mitalin.snowflakes.hoverfly.models.SearchCorrection;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import java.util.List;

interface ProductListMvpView extends MvpView {
    void applyFilters(Filters filters);
    void showEmptyState();
    void hideEmptyState();
    void refreshList();
    void notifySortChanged(ProductService.SortCriteria sortCriteria);
    void clear();

    void showProgress();

    void hideProgress();

    /**
     * total is a boxed Long, so callers can pass null.
     */
    void showProducts(Long total, int page, List<String> filterTitles, SearchCorrection searchCorrection);

    void showError(Throwable throwable);
    void showErrorMessage(int code, String error);

    void showCategories(List<Category> categories);
}
