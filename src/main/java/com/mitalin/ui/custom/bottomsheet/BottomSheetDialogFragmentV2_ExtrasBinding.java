package com.mitalin.ui.custom.bottomsheet;

import android.os.Bundle;

import com.mitalin.ui.module.BaseFragment_ExtrasBinding;

/**
 * Base of the bottom sheet fragments' _ExtrasBinding classes.
 */
public class BottomSheetDialogFragmentV2_ExtrasBinding extends BaseFragment_ExtrasBinding {

  public BottomSheetDialogFragmentV2_ExtrasBinding(Object target, Bundle bundle, Bundle... extras) {
    super(target, bundle, extras);
  }
}
