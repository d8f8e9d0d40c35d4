/*
 * Fetches cart product recommendations from the RecommendationService, which it gets from the
 * ServiceLocator. It passes the query, the filter and a stock location id. The service call is
 * built again on each observe call.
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

public class FetchCartRecommendationsUseCase extends UseCase<RecommendedProductResponse> {

  private String query;
  private String filter;
  @Nullable
  private Long stockLocationId;

  public FetchCartRecommendationsUseCase(String query, Long stockLocationId, String filter) {
    this.query = query;
    this.stockLocationId = stockLocationId;
    this.filter = filter;
  }

  @NonNull @Override public Observable<RecommendedProductResponse> observe() {
    // A null stock location falls back to the id saved in shared preferences. The field keeps that
    // value, so later observe calls reuse it and do not read preferences again.
    if (stockLocationId == null) stockLocationId = SharedPreferencesManager.getInstance().getStockLocationId();
    return recommendationService().fetchCartProducts(stockLocationId, query, filter);
  }

  private RecommendationService recommendationService() {
    return ServiceLocator.getService(RecommendationService.class);
  }
}
