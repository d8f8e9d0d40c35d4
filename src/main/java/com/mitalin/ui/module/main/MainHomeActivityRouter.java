/*
 * Builds the intent that starts MainHomeActivity, with an optional "openFragment" extra that the
 * extras binding copies into the activity.
 */
package com.mitalin.ui.module.main;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class MainHomeActivityRouter extends BaseActivityRouter {
  public static MainHomeActivityRouter newInstance() {
    return new MainHomeActivityRouter();
  }

  @Override
  public Intent create(Context context) {
    return super.create(context, MainHomeActivity.class);
  }

  /**
   * Returns this so calls chain; passing OrderListFragment's simple name opens the orders tab.
   */
  public MainHomeActivityRouter putOpenFragment(String openFragment) {
    intent.putExtra("openFragment", openFragment);
    return this;
  }
}
