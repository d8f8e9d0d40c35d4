/*
 * Fetches a page of products for one promotion from the ProductService. The stock location,
 * paging, sort criteria and filter are passed on unchanged, and no value falls back to shared
 * preferences.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class FetchPromotionProductsUseCase extends UseCase<ProductResponse> {

  private Long stockLocationId;
  private long promotionId;
  private int page;
  private Long perPage;
  private ProductService.SortCriteria sortCriteria;
  private String filter;

  /**
   * The primitive long stock location is boxed into the Long field, so it is never null here.
   * perPage stays a nullable Long and reaches the service as it is.
   */
  public FetchPromotionProductsUseCase(long stockLocationId, long promotionId, int page, Long perPage, ProductService.SortCriteria sortCriteria, String filter) {
    this.stockLocationId = stockLocationId;
    this.promotionId = promotionId;
    this.page = page;
    this.perPage = perPage;
    this.sortCriteria = sortCriteria;
    this.filter = filter;
  }

  @NonNull @Override public Observable<ProductResponse> observe() {
    return productService().fetchPromotionProducts(stockLocationId, promotionId, page, perPage, sortCriteria, filter);
  }

  private ProductService productService() {
    return ServiceLocator.getService(ProductService.class);
  }
}
