/*
 * Searches for replacement products matching a query through the ProductService at one stock
 * location. It always passes false as the last argument of replacementSearchProduct.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.response.ReplacementProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class ReplacementSearchUseCase extends UseCase<ReplacementProductResponse> {

  private String query;
  private long stockLocationId;

  public ReplacementSearchUseCase(long stockLocationId, String query) {
    this.stockLocationId = stockLocationId;
    this.query = query;
  }

  @NonNull @Override public Observable<ReplacementProductResponse> observe() {
    // The location is a primitive long, so 0 means none. It is then replaced by the saved id and
    // kept, so later observe calls skip the lookup unless that saved id is also 0.
    if (stockLocationId == 0) stockLocationId = sharedPreferences().getStockLocationId();
    return productService().replacementSearchProduct(stockLocationId, query, false);
  }

  private ProductService productService() {
    return ServiceLocator.getService(ProductService.class);
  }

  private SharedPreferencesManager sharedPreferences() {
    return SharedPreferencesManager.getInstance();
  }
}
