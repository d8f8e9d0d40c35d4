package com.mitalin.ui.module.outofcoverage;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mitalin.ui.module.BaseActivityRouter;

/**
 * Opens OutOfCoverageActivity for an address that no store serves. The extra key must match the one
 * read in OutOfCoverageActivity_ExtrasBinding.
 */
public class OutOfCoverageActivityRouter extends BaseActivityRouter {

  public OutOfCoverageActivityRouter(Parcelable address) {
    intent.putExtra("address", address);
  }

  @Override public Intent create(Context context) {
    return super.create(context, OutOfCoverageActivity.class);
  }
}
