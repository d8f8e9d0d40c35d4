package com.mitalin.ui.module.referral;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Opens ReferralActivity, the refer-a-friend page.
 */
public class ReferralActivityRouter extends BaseActivityRouter {

  public static ReferralActivityRouter newInstance() {
    return new ReferralActivityRouter();
  }

  /**
   * The status of the order whose page opened the referral ("none" when no order had loaded).
   */
  public ReferralActivityRouter putOrderStatus(String orderStatus) {
    intent.putExtra("order_status", orderStatus);
    return this;
  }

  @Override public Intent create(Context context) {
    return super.create(context, ReferralActivity.class);
  }
}
