/*
 * Packs the order number, stock location id and supplier id as arguments for a new
 * DeliveryOptionDialog.
 */
package com.mitalin.ui.module.delivery;

import com.mitalin.ui.module.BaseFragmentRouter;

/**
 * The keys must match those DeliveryOptionDialog reads from its arguments.
 */
public class DeliveryOptionDialogRouter extends BaseFragmentRouter {
  public DeliveryOptionDialogRouter(String orderNumber, Long stockLocationId, Long supplierId) {
    super();
    intent.putExtra("order_number", orderNumber);
    intent.putExtra("stock_location_id", stockLocationId);
    intent.putExtra("supplier_id", supplierId);
  }

  @Override public DeliveryOptionDialog create() {
    // Uses the base router's createV4 to build the androidx dialog fragment.
    return super.createV4(DeliveryOptionDialog.class);
  }
}
