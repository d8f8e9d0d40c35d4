package com.mitalin.ui.module;

import android.os.Bundle;

import com.mitalin.extras.BundleExtras;

/**
 * Base of the activities' _ExtrasBinding classes: the saved state first, then the intent extras.
 */
public class BaseActivity_ExtrasBinding extends BundleExtras {

  public BaseActivity_ExtrasBinding(Object target, Bundle bundle, Bundle... extras) {
    super(bundle, extras);
  }
}
