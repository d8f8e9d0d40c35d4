/*
 * Builds a PastOrderFragment whose arguments carry the stock location id and name and the supplier
 * id, under the same keys that PastOrderFragment_ExtrasBinding reads back.
 */
package com.mitalin.ui.module.pastorder;

import com.mitalin.ui.module.BaseFragmentRouter;

public class PastOrderFragmentRouter extends BaseFragmentRouter {

  public PastOrderFragmentRouter(long stockLocationId, String stockLocationName, long supplierId) {
    super();
    // The ids are put as long values, matching the long.class reads on the fragment side.
    this.intent.putExtra("stock_location_id", stockLocationId);
    this.intent.putExtra("stock_location_name", stockLocationName);
    this.intent.putExtra("supplier_id", supplierId);
  }

  public static PastOrderFragmentRouter newInstance(long stockLocationId, String stockLocationName, long supplierId) {
    return new PastOrderFragmentRouter(stockLocationId, stockLocationName, supplierId);
  }

  @Override
  public PastOrderFragment create() {
    return super.createV4(PastOrderFragment.class);
  }
}
