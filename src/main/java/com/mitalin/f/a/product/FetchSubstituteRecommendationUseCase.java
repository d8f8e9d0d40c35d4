/*
 * Fetches substitute recommendations for one product from the RecommendationService, passing the
 * given limit. The stock location is the one given by the caller, or else the one saved in shared
 * preferences.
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

public class FetchSubstituteRecommendationUseCase extends UseCase<RecommendedProductResponse> {

  @Nullable
  private Long stockLocationId;
  private Long productId;
  private Integer limit;

  public FetchSubstituteRecommendationUseCase(Long productId, Long stockLocationId, Integer limit) {
    this.stockLocationId = stockLocationId;
    this.productId = productId;
    this.limit = limit;
  }

  @NonNull @Override public Observable<RecommendedProductResponse> observe() {
    // Both null and 0 count as no location, so a caller can pass 0L to use the saved id. The id
    // found is then cached in the field for later calls.
    if (stockLocationId == null || stockLocationId == 0L) stockLocationId = sharedPreferences().getStockLocationId();
    return recommendationService().fetchSubstituteRecommendation(stockLocationId, productId, limit);
  }

  private RecommendationService recommendationService() {
    return ServiceLocator.getService(RecommendationService.class);
  }

  private SharedPreferencesManager sharedPreferences() {
    return SharedPreferencesManager.getInstance();
  }
}
