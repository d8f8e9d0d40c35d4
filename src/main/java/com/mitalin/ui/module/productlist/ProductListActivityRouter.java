/*
 * Builds the Intent that opens the product list, always with the stock location id and optionally
 * with supplier, taxon, origin flags and store name and image. Each put method returns this so
 * calls can be chained before create.
 */
package com.mitalin.ui.module.productlist;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class ProductListActivityRouter extends BaseActivityRouter {

  public ProductListActivityRouter(long stockLocationId) {
    intent.putExtra("stockLocationId", stockLocationId);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, ProductListActivity.class);
  }

  public static ProductListActivityRouter newInstance(long stockLocationId) {
    return new ProductListActivityRouter(stockLocationId);
  }

  /**
   * A boxed Long or Boolean selects the putExtra(String, Serializable) overload, so a null value
   * is stored as null instead of being unboxed.
   */
  public ProductListActivityRouter putSupplierId(Long supplierId) {
    intent.putExtra("supplierId", supplierId);
    return this;
  }

  public ProductListActivityRouter putTaxonName(String taxonName) {
    intent.putExtra("taxonName", taxonName);
    return this;
  }

  public ProductListActivityRouter putTaxonPermalink(String taxonPermalink) {
    intent.putExtra("taxonPermalink", taxonPermalink);
    return this;
  }

  public ProductListActivityRouter putTaxonId(Long taxonId) {
    intent.putExtra("taxonId", taxonId);
    return this;
  }

  public ProductListActivityRouter putIsFromGlobalSearch(Boolean isFromGlobalSearch) {
    intent.putExtra("is_from_global_search", isFromGlobalSearch);
    return this;
  }

  public ProductListActivityRouter putIsFromGlobalCategory(Boolean isFromGlobalCategory) {
    intent.putExtra("is_from_global_category", isFromGlobalCategory);
    return this;
  }

  public ProductListActivityRouter putStockLocationName(String stockLocationName) {
    intent.putExtra("stock_location_name", stockLocationName);
    return this;
  }

  public ProductListActivityRouter putStockLocationImage(String stockLocationImage) {
    intent.putExtra("stock_location_image", stockLocationImage);
    return this;
  }

  /**
   * Stored as a primitive boolean, unlike the boxed origin flags above.
   */
  public ProductListActivityRouter putIsSubCategory(boolean isSubCategory) {
    intent.putExtra("isSubCategory", isSubCategory);
    return this;
  }
}
