/*
 * Builds the intent for OnBoardingActivity; this router adds no extras of its own.
 */
package com.mitalin.ui.module.onboarding;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.BaseActivityRouter;

public class OnBoardingActivityRouter extends BaseActivityRouter {
  @Override
  public Intent create(Context context) {
    return super.create(context, OnBoardingActivity.class);
  }
}
