/*
 * Fetches trending products for a taxon id, given as a string, from the RecommendationService. It
 * passes the requested limit and the stock location saved in preferences.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Recommendation.RecommendationService;

import io.reactivex.Observable;

public class FetchTrendingProductsUseCase extends UseCase<RecommendedProductResponse> {

  private String taxonId;
  private int limit;
  @Nullable
  private Long stockLocationId;

  public FetchTrendingProductsUseCase(String taxonId, int limit) {
    this.taxonId = taxonId;
    this.limit = limit;
  }

  @NonNull @Override public Observable<RecommendedProductResponse> observe() {
    // No constructor sets the location, so the first observe reads it from shared preferences and
    // caches it. Later calls reuse that value even if preferences change.
    if (stockLocationId == null) stockLocationId = sharedPreferences().getStockLocationId();
    return recommendationService().fetchTrendingProducts(stockLocationId, taxonId, limit);
  }

  private RecommendationService recommendationService() {
    return ServiceLocator.getService(RecommendationService.class);
  }

  private SharedPreferencesManager sharedPreferences() {
    return SharedPreferencesManager.getInstance();
  }
}
