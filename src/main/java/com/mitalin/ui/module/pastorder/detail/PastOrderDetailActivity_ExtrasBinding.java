/*
 * Copies the order number, status, both stock location ids and the order's location name from the
 * bundles into the activity's fields, under the keys PastOrderDetailActivityRouter writes. Each
 * read sits in its own try block, so one that throws is printed and leaves only its field
 * unchanged.
 */
package com.mitalin.ui.module.pastorder.detail;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class PastOrderDetailActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

  public PastOrderDetailActivity_ExtrasBinding(
      PastOrderDetailActivity activity, Bundle masterBundle, Bundle... defaultBundles) {
    super(activity, masterBundle, defaultBundles);

    try {
      activity.orderNumber = (String) get("order_number", activity.orderNumber, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.pastOrderStockLocationName = (String) get("past_order_stock_location_name", activity.pastOrderStockLocationName, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.orderStatus = (String) get("order_status", activity.orderStatus, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      // A null result throws NullPointerException when unboxed into the long field; it is caught,
      // and the field keeps its value, 0 if nothing set it before.
      activity.stockLocationId = (Long) get("stock_location_id", activity.stockLocationId, long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.pastOrderStockLocationId = (Long) get("past_order_stock_location_id", activity.pastOrderStockLocationId, long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
