package com.mitalin.ui.module;

import android.os.Bundle;

import com.mitalin.extras.BundleExtras;

/**
 * Base of the fragments' _ExtrasBinding classes: the saved state first, then the arguments.
 */
public class BaseFragment_ExtrasBinding extends BundleExtras {

  public BaseFragment_ExtrasBinding(Object target, Bundle bundle, Bundle... extras) {
    super(bundle, extras);
  }
}
