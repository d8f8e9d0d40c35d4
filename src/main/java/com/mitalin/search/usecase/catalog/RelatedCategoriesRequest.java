/*
 * Use case that fetches categories related to a stock location, a list of category ids and a taxon
 * from the CategoryService, and returns them as a RelatedCategoriesPayload. Unlike the product
 * requests next to it, this one holds its service as a value built by ServiceBinder when the
 * object is created.
 */
package com.mitalin.search.usecase.catalog;

import androidx.annotation.NonNull;

import com.mitalin.util.NullSafeUtils;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.RelatedCategoriesPayload;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;
import com.mitalin.util.binder.ServiceBinder;

import io.reactivex.Observable;

import java.util.List;

public class RelatedCategoriesRequest extends UseCase<RelatedCategoriesPayload> {
    /**
     * The service itself is only taken out through getValue when observe runs, not in the
     * constructor.
     */
    NullSafeUtils.LazyValue<CategoryService> categoryService = ServiceBinder.forService(CategoryService.class);
    private long stockLocationId;
    private List<Long> categoryIds;
    /**
     * The taxon and the id list are passed straight to the service, and none of the fields is
     * checked for null here.
     */
    private Taxon taxon;

    public RelatedCategoriesRequest(long stockLocationId,List<Long> categoryIds,Taxon taxon){
        this.stockLocationId =stockLocationId;
        this.categoryIds = categoryIds;
        this.taxon = taxon;
    }
    @Override
    @NonNull
    public Observable<RelatedCategoriesPayload> observe() {
        return categoryService.getValue().fetchCategoriesByStockLocation(stockLocationId,categoryIds,taxon);
    }
}
