/*
 * Fetches the product response for one variant id from the ProductService. It passes the stock
 * location exactly as given to the constructor, with no fallback to saved preferences.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class FetchProductByVariantUseCase extends UseCase<ProductResponse> {

  private long variantId;
  private Long stockLocationId;

  /**
   * The stock location comes first and the variant id second, the reverse of
   * FetchProductByIdUseCase's two-argument constructor.
   */
  public FetchProductByVariantUseCase(Long stockLocationId, long variantId) {
    this.stockLocationId = stockLocationId;
    this.variantId = variantId;
  }

  @NonNull @Override public Observable<ProductResponse> observe() {
    return productService().fetchProductByVariantId(stockLocationId, variantId);
  }

  private ProductService productService() {
    return ServiceLocator.getService(ProductService.class);
  }
}
