/*
 * Searches products by taxon and query through the ProductService, for one page at a given stock
 * location and sort. Each request also carries the current value of the searchVariant key read
 * through ApptimizeHelper.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observable;

public class SearchProductsUseCase extends UseCase<ProductResponse> {

  /**
   * Package-visible so tests can swap the key. observe reads its value on every call, so a changed
   * value applies from the next observe.
   */
  @VisibleForTesting
  ApptimizeHelper.ApptimizeVariableKey<String> searchOptions = ApptimizeHelper.ApptimizeVariableKey.searchVariant;

  @Nullable
  private Long taxonId;
  private int page;
  private Long stockLocationId;
  private ProductService.SortCriteria sortCriteria;
  private String filter;
  private String query;

  public SearchProductsUseCase(@NonNull Long taxonId, Long stockLocationId, ProductService.SortCriteria sortCriteria, int page, String filter, String query) {
    this.page = page;
    this.stockLocationId = stockLocationId;
    this.taxonId = taxonId;
    this.sortCriteria = sortCriteria;
    this.filter = filter;
    this.query = query;
  }

  @NonNull @Override public Observable<ProductResponse> observe() {
    // The literal true and null fill two service parameters that the constructor does not expose,
    // so every search sends the same values for them.
    return productService().searchProducts(taxonId, query, stockLocationId, page, sortCriteria, true, null, filter, searchOptions.getVariableValue());
  }

  private ProductService productService() {
    return ServiceLocator.getService(ProductService.class);
  }
}
