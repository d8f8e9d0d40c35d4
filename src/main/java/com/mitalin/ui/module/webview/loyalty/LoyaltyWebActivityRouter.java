/*
 * Builds the rewards screen's intent: the title goes through the base router, the user id and name
 * go under "user_id" and "user_name", and create() targets LoyaltyWebActivity.
 */
package com.mitalin.ui.module.webview.loyalty;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.webview.BaseWebActivityRouter;

/**
 * The keys must match LoyaltyWebActivity_ExtrasBinding.
 */
public class LoyaltyWebActivityRouter extends BaseWebActivityRouter {
  public LoyaltyWebActivityRouter(String title, Long userId, String userName) {
    super(title);
    // A Long argument picks the Serializable overload of putExtra, so a null id is stored as null
    // and the activity then sends no loyalty data.
    intent.putExtra("user_id", userId);
    intent.putExtra("user_name", userName);
  }

  public static LoyaltyWebActivityRouter newInstance(String title, Long userId, String userName) {
    return new LoyaltyWebActivityRouter(title, userId, userName);
  }

  @Override public Intent create(Context context) {
    return super.create(context, LoyaltyWebActivity.class);
  }
}
