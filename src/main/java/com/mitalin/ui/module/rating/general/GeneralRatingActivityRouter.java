/*
 * Builds the intent that opens GeneralRatingActivity for one order. The constructor always sets
 * the title, and the chained put methods add the optional extras. Each put returns the same
 * router, so calls can be chained before create.
 */
package com.mitalin.ui.module.rating.general;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the order rating intent. The keys must match those read in
 * GeneralRatingActivity_ExtrasBinding and BaseRatingActivity_ExtrasBinding.
 */
public class GeneralRatingActivityRouter extends BaseActivityRouter {

  /**
   * The title is written at construction, so every intent from this router carries it even when no
   * put method is called.
   */
  public GeneralRatingActivityRouter(String title) {
    super();
    intent.putExtra("title", title);
  }

  public static GeneralRatingActivityRouter newInstance(String title) {
    return new GeneralRatingActivityRouter(title);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, GeneralRatingActivity.class);
  }

  /**
   * The "from" key is read only by the general rating binding, on top of the base rating keys.
   */
  public GeneralRatingActivityRouter putFrom(String from) {
    intent.putExtra("from", from);
    return this;
  }

  public GeneralRatingActivityRouter putOrderNumber(String orderNumber) {
    intent.putExtra("order_number", orderNumber);
    return this;
  }

  public GeneralRatingActivityRouter putSource(String source) {
    intent.putExtra("source", source);
    return this;
  }
}
