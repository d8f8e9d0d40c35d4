package com.mitalin.ui.module.rating;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mitalin.ui.module.BaseActivityRouter;

import java.util.HashMap;

/**
 * Builds the shopper and rider rating intent. The keys must match those read in
 * SNDRatingActivity_ExtrasBinding and BaseRatingActivity_ExtrasBinding.
 */
public class SNDRatingActivityRouter extends BaseActivityRouter {

  public SNDRatingActivityRouter(String title, Parcelable shipment) {
    super();
    intent.putExtra("title", title);
    intent.putExtra("shipment", shipment);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, SNDRatingActivity.class);
  }

  public SNDRatingActivityRouter putOrderNumber(String orderNumber) {
    intent.putExtra("order_number", orderNumber);
    return this;
  }

  public SNDRatingActivityRouter putSource(String source) {
    intent.putExtra("source", source);
    return this;
  }

  /**
   * The stars already given, by category; those parts are shown rated and are not sent again.
   */
  public SNDRatingActivityRouter putListRatingMapSND(HashMap hashMap) {
    intent.putExtra("rating", hashMap);
    return this;
  }
}
