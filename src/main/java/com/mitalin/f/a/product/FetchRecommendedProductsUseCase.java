/*
 * Fetches product recommendations for a product id, given as a string, through the ProductService
 * with a count of 15. The other recommendation fetchers go through the RecommendationService
 * instead.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class FetchRecommendedProductsUseCase extends UseCase<RecommendedProductResponse> {

  private String productId;
  @Nullable
  private Long stockLocationId;

  public FetchRecommendedProductsUseCase(String productId) {
    this.productId = productId;
  }

  @NonNull @Override public Observable<RecommendedProductResponse> observe() {
    // This is the only place the stock location is set. The first observe reads it from shared
    // preferences, and later calls reuse the cached value.
    if (stockLocationId == null) stockLocationId = sharedPreferences().getStockLocationId();

    return productService().fetchRecommendedProducts(stockLocationId, productId, 15);
  }

  private ProductService productService() {
    return ServiceLocator.getService(ProductService.class);
  }

  private SharedPreferencesManager sharedPreferences() {
    return SharedPreferencesManager.getInstance();
  }
}
