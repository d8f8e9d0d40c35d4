/*
 * After the base binding reads the title, copies "user_id" and "user_name" into the activity,
 * defaulting to each field's current value; a failing key is printed and skipped without stopping
 * the other.
 */
package com.mitalin.ui.module.webview.loyalty;

import android.os.Bundle;

import com.mitalin.ui.module.webview.BaseWebActivity_ExtrasBinding;

public class LoyaltyWebActivity_ExtrasBinding extends BaseWebActivity_ExtrasBinding {
  public LoyaltyWebActivity_ExtrasBinding(LoyaltyWebActivity activity, Bundle savedInstance, Bundle... params) {
    super(activity, savedInstance, params);
    try { activity.userId = get("user_id", activity.userId, Long.class); } catch (Exception e) { e.printStackTrace(); }
    try { activity.userName = get("user_name", activity.userName, String.class); } catch (Exception e) { e.printStackTrace(); }
  }
}
