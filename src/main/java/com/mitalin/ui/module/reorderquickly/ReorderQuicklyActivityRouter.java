/*
 * Builds the intent that opens ReorderQuicklyActivity, storing each argument under the extra key
 * that ReorderQuicklyActivity_ExtrasBinding reads back. The constructor always sets the stock
 * location id. The put methods return the router, so the name, supplier id and tab position can be
 * chained before create.
 */
package com.mitalin.ui.module.reorderquickly;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class ReorderQuicklyActivityRouter extends BaseActivityRouter {

  public ReorderQuicklyActivityRouter(Long stockId) {
    intent.putExtra("stock_location_id", stockId);
  }

  public static ReorderQuicklyActivityRouter newInstance(Long stockId) {
    return new ReorderQuicklyActivityRouter(stockId);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, ReorderQuicklyActivity.class);
  }

  public ReorderQuicklyActivityRouter putStockLocationName(String stockLocationName) {
    this.intent.putExtra("stock_location_name", stockLocationName);
    return this;
  }

  /**
   * Stored as a primitive long, which matches the long.class read of supplier_id.
   */
  public ReorderQuicklyActivityRouter putSupplierId(long supplierId) {
    this.intent.putExtra("supplier_id", supplierId);
    return this;
  }

  public ReorderQuicklyActivityRouter putTabPosition(Integer tabPosition) {
    this.intent.putExtra("tab_position", tabPosition);
    return this;
  }
}
