/*
 * Builds the intent that opens ReplacementRatingActivity. It writes the title at construction and
 * the order number and source through chained puts. Every key it writes is one of the base rating
 * keys.
 */
package com.mitalin.ui.module.rating.replacement;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Builds the replacement rating intent. The keys must match those read in
 * BaseRatingActivity_ExtrasBinding.
 */
public class ReplacementRatingActivityRouter extends BaseActivityRouter {

  /**
   * Each put below returns this router, so a call like
   * newInstance(t).putOrderNumber(n).create(ctx) builds the intent in one chain.
   */
  public ReplacementRatingActivityRouter(String title) {
    super();
    intent.putExtra("title", title);
  }

  public static ReplacementRatingActivityRouter newInstance(String title) {
    return new ReplacementRatingActivityRouter(title);
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, ReplacementRatingActivity.class);
  }

  public ReplacementRatingActivityRouter putOrderNumber(String orderNumber) {
    intent.putExtra("order_number", orderNumber);
    return this;
  }

  public ReplacementRatingActivityRouter putSource(String source) {
    intent.putExtra("source", source);
    return this;
  }
}
