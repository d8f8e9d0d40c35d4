/*
 * Fetches child categories of a parent id at a given stock location. Both ids are final and go to
 * the category service unchanged, with no preferences fallback when the location is 0.
 */
package com.mitalin.f.a.taxon;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;

import io.reactivex.Observable;

import java.util.List;

public class SubCategoriesRequest extends UseCase<List<Taxon>> {

    private final long parentId;
    private final long stockLocationId;

    public SubCategoriesRequest(long parentId, long stockLocationId) {
        this.parentId = parentId;
        this.stockLocationId = stockLocationId;
    }

    @NonNull
    @Override
    public Observable<List<Taxon>> observe() {
        return getCategoryService().subCategoriesFromId(parentId, stockLocationId);
    }

    /**
     * Public and non-final, so a subclass can replace the lookup. It is resolved anew on each
     * observe call.
     */
    public CategoryService getCategoryService() {
        return ServiceLocator.getService(CategoryService.class);
    }
}
