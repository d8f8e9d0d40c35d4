/*
 * Router whose only action ends the hosting activity with a fixed result code; getActivityClass
 * returns null.
 */
package com.mitalin.widgets.Products.EmptyState.Specials;

import android.app.Activity;
import android.content.Context;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;

public class EmptyStateSpecialsRouter extends BaseRouter {
  public EmptyStateSpecialsRouter(Context context) {
    super(context);
  }

  @Override public Class<? extends BaseActivity> getActivityClass() {
    return null;
  }

  /**
   * setResult comes before finish so the result reaches the caller.
   */
  public void finishWithResult() {
    ((Activity) context).setResult(26);
    ((Activity) context).finish();
  }
}
