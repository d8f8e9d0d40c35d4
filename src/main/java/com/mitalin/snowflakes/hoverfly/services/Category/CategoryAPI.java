/*
 * Retrofit interface for the categories endpoint: a GET of one taxonomy's taxons, filtered by the
 * stock location query parameter.
 */
package com.mitalin.snowflakes.hoverfly.services.Category;

import com.mitalin.snowflakes.hoverfly.response.TaxonResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CategoryAPI {
  @GET("taxonomies/{taxonomy_id}/taxons")
  Observable<TaxonResponse> fetchCategories(
    @Path("taxonomy_id") Long taxonomyId,
    @Query("stock_location_id") Long stockLocationId
  );
}
