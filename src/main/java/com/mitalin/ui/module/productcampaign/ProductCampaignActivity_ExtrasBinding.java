/*
 * Fills ProductCampaignActivity's product and promotion ids from the master bundle and default
 * bundles handed to the base binding, with one guarded read per field.
 */
package com.mitalin.ui.module.productcampaign;

import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

/**
 * Copies intent extras into activity fields, using each field's current value as the fallback.
 */
public class ProductCampaignActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {

  public ProductCampaignActivity_ExtrasBinding(
      ProductCampaignActivity activity, Bundle masterBundle, Bundle... defaultBundles) {
    super(activity, masterBundle, defaultBundles);

    try {
      // Each read has its own try, so a failed product id read still lets the promotion id be
      // read; the failure is only printed.
      activity.productId = (Long) get("product_id", activity.productId, Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      activity.promotionId = (Long) get("promotion_id", activity.promotionId, Long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
