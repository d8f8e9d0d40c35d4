package com.mitalin.ui.module.rating;

import android.os.Bundle;

/**
 * Copies the rating extras into the activity, the shipment on top of the base rating ones.
 */
public class SNDRatingActivity_ExtrasBinding extends BaseRatingActivity_ExtrasBinding {

  public SNDRatingActivity_ExtrasBinding(SNDRatingActivity activity, Bundle bundle, Bundle... args) {
    super(activity, bundle, args);

    try {
      activity.shipment = (com.mitalin.snowflakes.hoverfly.models.Shipment) get("shipment", activity.shipment, com.mitalin.snowflakes.hoverfly.models.Shipment.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
