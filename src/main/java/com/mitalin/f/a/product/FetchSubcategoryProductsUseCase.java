/*
 * Fetches a page of products in one subcategory taxon from the ProductService, sorted and filtered
 * as given. The page size is fixed at ProductService.DEFAULT_PER_PAGE.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class FetchSubcategoryProductsUseCase extends UseCase<ProductResponse> {

  private Long taxonId;
  private Long stockLocationId;
  private ProductService.SortCriteria sortCriteria;
  private int page;
  private String filter;

  public FetchSubcategoryProductsUseCase(Long stockLocationId, int page, Long taxonId, String filter, ProductService.SortCriteria sortCriteria) {
    this.stockLocationId = stockLocationId;
    this.page = page;
    this.taxonId = taxonId;
    this.filter = filter;
    this.sortCriteria = sortCriteria;
  }

  @NonNull @Override public Observable<ProductResponse> observe() {
    // A null location from the constructor is replaced once by the saved preferences value and
    // cached in the field. Later observe calls keep that first value even if preferences change.
    if (stockLocationId == null) stockLocationId = currentStockLocationId();

    // The service takes location, taxon, sort, page, page size and filter, an order different from
    // the constructor's parameters.
    return productService().fetchProductsBySubcategory(stockLocationId, taxonId, sortCriteria, page, ProductService.DEFAULT_PER_PAGE, filter);
  }

  private Long currentStockLocationId() {
    SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance();
    return sharedPreferencesManager.getStockLocationId();
  }

  private ProductService productService() {
    return ServiceLocator.getService(ProductService.class);
  }
}
