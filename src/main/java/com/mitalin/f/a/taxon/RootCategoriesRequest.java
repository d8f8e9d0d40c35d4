/*
 * Fetches root categories for a stock location from the category service. A constructor value of 0
 * means no explicit location. In that case, the id saved in preferences is used, read on each
 * observe call.
 */
package com.mitalin.f.a.taxon;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;

import io.reactivex.Observable;

import java.util.List;

public class RootCategoriesRequest extends UseCase<List<Taxon>> {

    private long stockLocationId;

    public RootCategoriesRequest(long stockLocationId) {
        this.stockLocationId = stockLocationId;
    }

    private CategoryService getCategoryService() {
        return ServiceLocator.getService(CategoryService.class);
    }

    private SharedPreferencesManager getPrefManager() {
        return SharedPreferencesManager.getInstance();
    }

    @NonNull
    @Override
    public Observable<List<Taxon>> observe() {
        // For example, new RootCategoriesRequest(0) queries the saved store, while new
        // RootCategoriesRequest(15) queries store 15 whatever preferences hold.
        if (stockLocationId != 0) {
            return getCategoryService().fetchRootCategories(stockLocationId);
        } else {
            return getCategoryService().fetchRootCategories(getPrefManager().getStockLocationId());
        }
    }
}
