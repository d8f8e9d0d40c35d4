/*
 * Wraps each RecommendationApi call with the base class's observe and returns the resulting
 * Observable to callers. Only the taxon ranking does extra work: each response is handed to
 * saveAll together with the stock location, and the result of that call is what subscribers
 * receive. The class supplies no storage of its own.
 */
package com.mitalin.snowflakes.hoverfly.services.Recommendation;

import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.snowflakes.hoverfly.models.SupplierRankResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.Observable;

public class RecommendationService extends BaseService<RecommendationApi, BaseStorage> {

    /**
     * Returns a raw Observable because the element type is whatever saveAll returns. The map runs
     * after observe, once per emitted response, and passes saveAll the same stockLocationId used
     * for the request.
     */
    public Observable fetchTaxonRank(Long stockLocationId, Long userId, String abVariant) {
        return observe(api().fetchTaxonRank(stockLocationId, userId, abVariant))
                .map(taxonRankResponse -> taxonRankResponse.saveAll(stockLocationId));
    }

    public Observable<SupplierRankResponse> fetchSupplierByRank(Long userId){
        return observe(api().supplierByRank(userId));
    }

    public Observable<RecommendedProductResponse> fetchTrendingProducts(Long stockLocationId, String orderNumber,
                                                               int perPage){
        return observe(api().trendingProducts(stockLocationId, orderNumber, perPage));
    }

    public Observable<RecommendedProductResponse> fetchCartProducts(Long stockLocationId, String orderNumber,
                                                               String abVariant){
        return observe(api().fetchCartProducts(stockLocationId, orderNumber, abVariant));
    }

    public Observable<RecommendedProductResponse> fetchPersonalizedProducts(Long stockLocationId, String orderNumber,
                                                                   int perPage) {
        return observe(api().personalizedProducts(stockLocationId, orderNumber, perPage));
    }

    public Observable<RecommendedProductResponse> fetchSubstituteRecommendation(Long stockLocationId, Long variantId,
                                                                       Integer removeLowStock) {
        // per_page is fixed at 15, so callers choose only the stock location, the variant and
        // removeLowStock. A null removeLowStock leaves remove_low_stock out of the query.
        return observe(api().fetchRecommendationSubstitute(stockLocationId, variantId, removeLowStock, 15));
    }

    @Override
    protected Class<RecommendationApi> serviceClass() {
        return RecommendationApi.class;
    }

    @Override
    protected BaseStorage provideStorage() {
        return null;
    }
}
