/*
 * Fetches one product by id from the ProductService. It uses the stock location given to the
 * constructor, or the one saved in shared preferences when none was given.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class FetchProductByIdUseCase extends UseCase<Product> {
  private long productId;
  private Long stockLocationId;

  public FetchProductByIdUseCase(long productId) {
    this.productId = productId;
  }

  public FetchProductByIdUseCase(long productId, Long stockLocationId) {
    this.productId = productId;
    this.stockLocationId = stockLocationId;
  }

  /**
   * The fallback id is not stored back into the field. With a null stockLocationId, each observe
   * call reads preferences again and picks up a changed location.
   */
  @NonNull @Override public Observable<Product> observe() {
    return stockLocationId == null
        ? productService().fetchProductById(currentStockLocationId(), productId)
        : productService().fetchProductById(stockLocationId, productId);
  }

  private Long currentStockLocationId() {
    SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance();
    return sharedPreferencesManager.getStockLocationId();
  }

  private ProductService productService() {
    return ServiceLocator.getService(ProductService.class);
  }
}
