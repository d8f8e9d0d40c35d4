/*
 * Use case that asks the ProductService for products often bought with a given variant, passing
 * that variant's id together with a list of variant ids. Both are fixed at construction and
 * forwarded unchanged on each observe call.
 */
package com.mitalin.search.usecase.catalog;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

import java.util.List;

public class OftenBoughtWithRequest extends UseCase<ProductResponse> {
    private long variantId;
    /**
     * Holds the caller's list reference, not a copy, so later changes the caller makes to the list
     * show up in later observe calls.
     */
    private List<Long> variantIds;

    public OftenBoughtWithRequest(long variantId, List<Long> variantIds){
        this.variantId =variantId;
        this.variantIds=variantIds;
    }

    @Override
    @NonNull
    public Observable<ProductResponse> observe() {
        return getProductService().fetchOftenBoughtWithByVariantId(variantId,variantIds);
    }

    public ProductService getProductService() {
        return ServiceLocator.getService(ProductService.class);
    }
}
