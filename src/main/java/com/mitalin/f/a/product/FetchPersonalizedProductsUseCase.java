/*
 * Fetches personalized product recommendations for a query from the RecommendationService, at the
 * stock location read from shared preferences.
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

public class FetchPersonalizedProductsUseCase extends UseCase<RecommendedProductResponse> {

  private String query;
  @Nullable
  private Long stockLocationId;

  public FetchPersonalizedProductsUseCase(String query) {
    this.query = query;
  }

  @NonNull @Override public Observable<RecommendedProductResponse> observe() {
    // No constructor sets stockLocationId, so the first observe reads it from preferences and
    // caches it in the field. Later calls reuse it even if preferences change.
    if (stockLocationId == null) stockLocationId = sharedPreferences().getStockLocationId();
    // The count passed to the service is fixed at 15 for every call.
    return recommendationService().fetchPersonalizedProducts(stockLocationId, query, 15);
  }

  private RecommendationService recommendationService() {
    return ServiceLocator.getService(RecommendationService.class);
  }

  private SharedPreferencesManager sharedPreferences() {
    return SharedPreferencesManager.getInstance();
  }
}
