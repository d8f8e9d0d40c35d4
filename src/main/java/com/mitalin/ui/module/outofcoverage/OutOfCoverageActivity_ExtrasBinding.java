/*
 * Reads the "address" extra stored by the router into the activity's address field, keeping the
 * field's current value when the key is missing; a failed read is only printed.
 */
package com.mitalin.ui.module.outofcoverage;

import android.os.Bundle;
import android.os.Parcelable;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class OutOfCoverageActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
  public OutOfCoverageActivity_ExtrasBinding(final OutOfCoverageActivity activity, final Bundle savedInstanceState, final Bundle... blackListedBundles) {
    super(activity, savedInstanceState, blackListedBundles);
    try {
      activity.address = this.get("address", activity.address, Parcelable.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
