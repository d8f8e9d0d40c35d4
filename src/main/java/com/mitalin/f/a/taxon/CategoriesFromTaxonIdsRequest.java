/*
 * Fetches taxons for a list of taxon ids from the category service, with in-stock and
 * include-children flags. All values are set at construction, and observe forwards them unchanged.
 */
package com.mitalin.f.a.taxon;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;

import io.reactivex.Observable;

import java.util.List;

public class CategoriesFromTaxonIdsRequest extends UseCase<List<Taxon>> {

    private List<Long> taxonIds;
    private boolean inStock;
    private boolean includeChildren;

    public CategoriesFromTaxonIdsRequest(List<Long> taxonIds, boolean inStock, boolean includeChildren) {
        // Only the list reference is stored, so changes the caller makes later show up in the next
        // observe call.
        this.taxonIds = taxonIds;
        this.inStock = inStock;
        this.includeChildren = includeChildren;
    }

    private CategoryService getCategoryService() {
        return ServiceLocator.getService(CategoryService.class);
    }

    @NonNull
    @Override
    public Observable<List<Taxon>> observe() {
        return getCategoryService().fetchCategoriesFromTaxonIds(taxonIds, inStock, includeChildren);
    }
}
