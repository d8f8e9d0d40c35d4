/*
 * Reads the order number and tracking URL into DeliveryTrackerActivity under the keys
 * DeliveryTrackerActivityRouter writes.
 */
package com.mitalin.ui.module.delivery.tracker;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

/**
 * Copies intent extras into activity fields, using each field's current value as the fallback.
 */
public class DeliveryTrackerActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

  public DeliveryTrackerActivity_ExtrasBinding(
      DeliveryTrackerActivity activity, Bundle masterBundle, Bundle... defaultBundles) {
    super(activity, masterBundle, defaultBundles);

    // Each field has its own try block, so a bad value under one key is printed and the other
    // field is still read.
    try {
      // The fallback is the field's current value, which stays null for a fresh activity.
      activity.orderNumber = (String) get("order_number", activity.orderNumber, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.trackingUrl = (String) get("tracking_url", activity.trackingUrl, String.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
