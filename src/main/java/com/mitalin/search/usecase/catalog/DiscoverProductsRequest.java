/*
 * Use case that fetches discover products for one taxon and one page from the ProductService. Both
 * values are fixed at construction, and each observe call asks the service again with them.
 */
package com.mitalin.search.usecase.catalog;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class DiscoverProductsRequest extends UseCase<ProductResponse> {
    private long taxonId;
    private long page;

    public DiscoverProductsRequest(long taxonId, long page){
        this.taxonId =taxonId;
        this.page =page;
    }

    @Override
    @NonNull
    public Observable<ProductResponse> observe() {
        return getProductService().fetchDiscoverProducts(taxonId, page);
    }

    /**
     * Looked up through ServiceLocator on every observe call instead of being cached in a field.
     */
    public ProductService getProductService() {
        return ServiceLocator.getService(ProductService.class);
    }
}
