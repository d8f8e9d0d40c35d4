/*
 * Builds the Intent that opens PastOrderDetailActivity. The constructor puts the order number and
 * the caller's stock location id. The put methods add the status and the order's own location and
 * name, returning this so the calls chain. The keys match those read by
 * PastOrderDetailActivity_ExtrasBinding.
 */
package com.mitalin.ui.module.pastorder.detail;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class PastOrderDetailActivityRouter extends BaseActivityRouter {

  public PastOrderDetailActivityRouter(String orderNumber, long locationId) {
    super();
    this.intent.putExtra("order_number", orderNumber);
    this.intent.putExtra("stock_location_id", locationId);
  }

  public static PastOrderDetailActivityRouter newInstance(String orderNumber, long locationId) {
    return new PastOrderDetailActivityRouter(orderNumber, locationId);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, PastOrderDetailActivity.class);
  }

  public PastOrderDetailActivityRouter putOrderStatus(String orderStatus) {
    this.intent.putExtra("order_status", orderStatus);
    return this;
  }

  public PastOrderDetailActivityRouter putPastOrderStockLocationId(long stockLocationId) {
    // A key separate from the constructor's stock_location_id lets both locations reach the
    // activity at once.
    this.intent.putExtra("past_order_stock_location_id", stockLocationId);
    return this;
  }

  public PastOrderDetailActivityRouter putPastOrderStockLocationName(String stockLocationName) {
    this.intent.putExtra("past_order_stock_location_name", stockLocationName);
    return this;
  }

}
