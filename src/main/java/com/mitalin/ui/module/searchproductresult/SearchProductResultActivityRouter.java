/*
 * Builds the launch Intent for the search result screen. The constructor stores the stock location
 * through the parent, plus the query and supplier id, and the chainable put methods add optional
 * context. create targets SearchProductResultActivity. Each key here must match the one
 * SearchProductResultActivity_ExtrasBinding reads, including store_position.
 */
package com.mitalin.ui.module.searchproductresult;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.productlist.ProductListActivityRouter;

public class SearchProductResultActivityRouter extends ProductListActivityRouter {
  /**
   * Query and supplier id are always set here; the remaining extras are optional, and the activity
   * keeps its field defaults when one is omitted.
   */
  public SearchProductResultActivityRouter(long stockLocationId, String query, long supplierId) {
    super(stockLocationId);
    intent.putExtra("query", query);
    intent.putExtra("supplierId", supplierId);
  }

  public static SearchProductResultActivityRouter newInstance(long stockLocationId, String query, long supplierId) {
    return new SearchProductResultActivityRouter(stockLocationId, query, supplierId);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, SearchProductResultActivity.class);
  }

  public SearchProductResultActivityRouter putFromAddNewItems(boolean fromAddNewItems) {
    intent.putExtra("fromAddNewItems", fromAddNewItems);
    return this;
  }

  public SearchProductResultActivityRouter putFromAutoCorrect(boolean fromAutoCorrect) {
    intent.putExtra("fromAutoCorrect", fromAutoCorrect);
    return this;
  }

  public SearchProductResultActivityRouter putFromSuggestion(boolean fromSuggestion) {
    intent.putExtra("fromSuggestion", fromSuggestion);
    return this;
  }

  public SearchProductResultActivityRouter putStorePosition(Integer storePosition) {
    intent.putExtra("store_position", storePosition);
    return this;
  }

  public SearchProductResultActivityRouter putSupplierCount(int supplierCount) {
    intent.putExtra("supplierCount", supplierCount);
    return this;
  }

  public SearchProductResultActivityRouter putTermPosition(int termPosition) {
    intent.putExtra("termPosition", termPosition);
    return this;
  }

  public SearchProductResultActivityRouter putTermType(String termType) {
    intent.putExtra("termType", termType);
    return this;
  }

  /**
   * Whether this extra is present decides which fetchProducts overload the activity uses.
   */
  public SearchProductResultActivityRouter putVariantId(final Long variantId) {
    intent.putExtra("variantId", variantId);
    return this;
  }

}
