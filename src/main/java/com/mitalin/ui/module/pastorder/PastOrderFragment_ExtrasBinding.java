/*
 * Copies the supplier id and the stock location id and name from the bundles into the matching
 * PastOrderFragment fields. Each read sits in its own try block, so a read that throws is printed
 * and leaves only that field unchanged while the rest are still read.
 */
package com.mitalin.ui.module.pastorder;

import android.os.Bundle;

import com.mitalin.ui.module.BaseFragment_ExtrasBinding;

public class PastOrderFragment_ExtrasBinding extends BaseFragment_ExtrasBinding {

  public PastOrderFragment_ExtrasBinding(PastOrderFragment fragment, Bundle masterBundle, Bundle... defaultBundles) {
    super(fragment, masterBundle, defaultBundles);

    try {
      // A null result here throws NullPointerException when unboxed into the long field; it is
      // caught and supplierId keeps its value.
      fragment.supplierId = (Long) get("supplier_id", fragment.supplierId, long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      fragment.stockLocationName = (String) get("stock_location_name", fragment.stockLocationName, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      fragment.stockLocationId = (Long) get("stock_location_id", fragment.stockLocationId, long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
