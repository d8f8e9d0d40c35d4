/*
 * Reads three extras into SearchProductsActivity fields through the base binding's get. Each call
 * passes the field's current value as the default and the expected class, and casts the result.
 * Each read sits in its own try, so a failure prints its trace and leaves only that field
 * unchanged.
 */
package com.mitalin.ui.module.search;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

/**
 * Copies intent extras into SearchProductsActivity fields under the keys
 * SearchProductsActivityRouter writes.
 */
public class SearchProductsActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public SearchProductsActivity_ExtrasBinding(SearchProductsActivity target, Bundle savedInstanceState, Bundle... bundles) {
    super(target, savedInstanceState, bundles);
    try {
      target.stockLocationId = (java.lang.Long) get("stockLocationId", target.stockLocationId, java.lang.Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.stockLocationName = (java.lang.String) get("stock_location_name", target.stockLocationName, java.lang.String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      target.supplierId = (java.lang.Long) get("supplierId", target.supplierId, java.lang.Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
