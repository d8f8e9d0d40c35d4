/*
 * Fetches one category taxon by id. observe uses the in-stock endpoint when a stock location field
 * is set or inStockOnly is true, and otherwise calls the plain fetch by id.
 */
package com.mitalin.f.a.taxon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;

import io.reactivex.Observable;

public class CategoryByIdRequest extends UseCase<Taxon> {

    private long categoryId;
    private boolean inStockOnly = false;
    @Nullable
    private Long stockLocationId;

    public CategoryByIdRequest(long categoryId, boolean inStockOnly) {
        this.categoryId = categoryId;
        this.inStockOnly = inStockOnly;
    }

    private CategoryService getCategoryService() {
        return ServiceLocator.getService(CategoryService.class);
    }

    private long getStockLocationId() {
        return SharedPreferencesManager.getInstance().getStockLocationId();
    }

    @NonNull
    @Override
    public Observable<Taxon> observe() {
        CategoryService categoryService = getCategoryService();
        if (stockLocationId != null) {
            return categoryService.fetchCategoryByIdInStock(stockLocationId, categoryId);
        } else if (inStockOnly) {
            // The stock location comes from preferences at observe time. For example, categoryId
            // 42 with inStockOnly true queries whichever store is saved at that moment.
            return categoryService.fetchCategoryByIdInStock(getStockLocationId(), categoryId);
        } else {
            return categoryService.fetchCategoryById(categoryId);
        }
    }
}
