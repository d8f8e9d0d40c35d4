/*
 * Fetches a page of special products from the ProductService, filtered by taxon, query, in-stock
 * flag and filter, and sorted by the given criteria. The two constructors differ in whether the
 * caller fixes the stock location and page size. Without them, the location comes from shared
 * preferences on each observe and the page size is ProductService.DEFAULT_PER_PAGE.
 */
package com.mitalin.f.a.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.response.ProductResponse;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;

import io.reactivex.Observable;

public class FetchSpecialProductsUseCase extends UseCase<ProductResponse> {

  private Long taxonId;
  @Nullable
  private Long stockLocationId;
  private ProductService.SortCriteria sortCriteria;
  private int page;
  /**
   * This default holds only for the first constructor. The second overwrites it with its own
   * argument, which may be null.
   */
  private Integer perPage = ProductService.DEFAULT_PER_PAGE;
  private String query;
  private Boolean inStock;
  private String filter;

  /**
   * Leaves stockLocationId null, so observe reads the saved location, and keeps the default page
   * size.
   */
  public FetchSpecialProductsUseCase(Long taxonId, ProductService.SortCriteria sortCriteria, int page, String query, Boolean inStock, String filter) {
    this.page = page;
    this.taxonId = taxonId;
    this.sortCriteria = sortCriteria;
    this.query = query;
    this.inStock = inStock;
    this.filter = filter;
  }

  public FetchSpecialProductsUseCase(Long stockLocationId, Long taxonId, ProductService.SortCriteria sortCriteria, int page, String query, Boolean inStock, String filter, Integer perPage) {
    this.stockLocationId = stockLocationId;
    this.page = page;
    this.taxonId = taxonId;
    this.sortCriteria = sortCriteria;
    this.query = query;
    this.inStock = inStock;
    this.filter = filter;
    this.perPage = perPage;
  }

  /**
   * The preferences value is not stored back into the field. Each observe without a fixed location
   * reads the currently saved id, so a location change is seen on the next call.
   */
  @NonNull @Override public Observable<ProductResponse> observe() {
    return stockLocationId == null
        ? productService().fetchSpecialProducts(currentStockLocationId(), taxonId, sortCriteria, page, query, inStock, filter, perPage)
        : productService().fetchSpecialProducts(stockLocationId, taxonId, sortCriteria, page, query, inStock, filter, perPage);
  }

  private long currentStockLocationId() {
    return SharedPreferencesManager.getInstance().getStockLocationId();
  }

  private ProductService productService() {
    return ServiceLocator.getService(ProductService.class);
  }
}
