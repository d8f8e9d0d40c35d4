/*
 * Use case that fetches products similar to one product id from the ProductService, passing a
 * limit along with it. The service is located through ServiceLocator each time observe runs.
 */
package com.mitalin.search.usecase.catalog;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class SimilarProductsRequest extends UseCase<ProductResponse> {
    private long productId;
    private long limit;

    public SimilarProductsRequest(long productId,long limit){
        this.productId =productId;
        this.limit =limit;
    }

    @Override
    @NonNull
    public Observable<ProductResponse> observe() {
        // Both values are passed as given, with no range check, so a zero or negative limit
        // reaches the service unchanged.
        return getProductService().fetchSimilarProductsByProductId(productId, limit);
    }

    public ProductService getProductService() {
        return ServiceLocator.getService(ProductService.class);
    }
}
