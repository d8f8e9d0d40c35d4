package com.mitalin.ui.module.delivery.tracker;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the delivery tracker intent. The keys must match those read in
 * DeliveryTrackerActivity_ExtrasBinding.
 */
public class DeliveryTrackerActivityRouter extends BaseActivityRouter {

  public DeliveryTrackerActivityRouter(String orderNumber, String trackingUrl) {
    super();
    this.intent.putExtra("order_number", orderNumber);
    this.intent.putExtra("tracking_url", trackingUrl);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, DeliveryTrackerActivity.class);
  }
}
