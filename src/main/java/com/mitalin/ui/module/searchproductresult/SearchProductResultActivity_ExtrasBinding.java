/*
 * Copies launch extras, together with any saved state handed to the parent binding, into the
 * activity's fields one key at a time. Each read passes the key, the field's current value and the
 * expected type. Every read has its own try, so a failure only prints a stack trace and leaves
 * that field unchanged while the others still load.
 */
package com.mitalin.ui.module.searchproductresult;

import android.os.Bundle;

import com.mitalin.ui.module.productlist.ProductListActivity_ExtrasBinding;

public class SearchProductResultActivity_ExtrasBinding extends ProductListActivity_ExtrasBinding {
  public SearchProductResultActivity_ExtrasBinding(SearchProductResultActivity activity, Bundle savedInstanceState, Bundle... extras) {
    super(activity, savedInstanceState, extras);

    try {
      activity.fromSuggestion = get("fromSuggestion", activity.fromSuggestion, boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      activity.fromAutoCorrect = get("fromAutoCorrect", activity.fromAutoCorrect, boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      activity.query = get("query", activity.query, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      activity.supplierId = get("supplierId", activity.supplierId, long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      activity.variantId = get("variantId", activity.variantId, Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      activity.supplierCount = get("supplierCount", activity.supplierCount, int.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      activity.termType = get("termType", activity.termType, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      activity.termPosition = get("termPosition", activity.termPosition, int.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // This key is store_position rather than camel case, matching putStorePosition in the
      // router.
      activity.storePosition = get("store_position", activity.storePosition, Integer.class);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      activity.fromAddNewItems = get("fromAddNewItems", activity.fromAddNewItems, boolean.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
