/*
 * Declares the Retrofit endpoints behind recommendations: taxon and supplier rankings, and product
 * lists for trending, cart, personalized and substitute suggestions. Most of these are scoped to a
 * stock location given as a path value, and RecommendationService wraps each of them.
 */
package com.mitalin.snowflakes.hoverfly.services.Recommendation;

import androidx.annotation.Nullable;

import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.snowflakes.hoverfly.models.SupplierRankResponse;
import com.mitalin.snowflakes.hoverfly.response.TaxonRankResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RecommendationApi {

    /**
     * Path values such as stock_location_id must be non-null, because Retrofit rejects a null path
     * argument. Null query values such as user_id or ab_variant are left out of the URL.
     */
    @GET("stock_locations/{stock_location_id}/taxon_preferences")
    Observable<TaxonRankResponse> fetchTaxonRank(@Path("stock_location_id") Long stockLocationId,
                                                    @Query("user_id") Long userId,
                                                    @Query("ab_variant") String abVariant);

    /**
     * The trailing slash is part of the relative URL that Retrofit resolves. A null userId, which
     * the annotation allows, drops the user_id query, so the request is sent with no parameters.
     */
    @GET("supplier_preferences/")
    Observable<SupplierRankResponse> supplierByRank(
            @Query("user_id") @Nullable Long userId);

    @GET("stock_locations/{stock_location_id}/trending_products")
    Observable<RecommendedProductResponse> trendingProducts(@Path("stock_location_id") Long stockLocationId,
                                                    @Query("order_number") String orderNumber,
                                                    @Query("per_page") Integer perPage);

    @GET("stock_locations/{stock_location_id}/cart_products")
    Observable<RecommendedProductResponse> fetchCartProducts(@Path("stock_location_id") Long stockLocationId,
                                                    @Query("order_number") String orderNumber,
                                                    @Query("ab_variant") String abVariant);

    /**
     * perPage is a primitive int here, so per_page is always sent. trendingProducts takes an
     * Integer instead, which could be null and then be omitted.
     */
    @GET("stock_locations/{stock_location_id}/personalized_products")
    Observable<RecommendedProductResponse> personalizedProducts(@Path("stock_location_id") Long stockLocationId,
                                                       @Query("order_number") String orderNumber,
                                                       @Query("per_page") int perPage);

    @GET("stock_locations/{stock_location_id}/products/{variant_id}/w2v-substitute")
    Observable<RecommendedProductResponse> fetchRecommendationSubstitute(@Path("stock_location_id") Long stockLocationId,
                                                                @Path("variant_id") Long variantId,
                                                                @Query("remove_low_stock") Integer removeLowStock,
                                                                @Query("per_page") Integer perPage);
}
