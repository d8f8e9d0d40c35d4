/*
 * Builds a new instance of the environment picker dialog through the base router's createV4.
 */
package com.mitalin.ui.module.environmentpicker;

import com.mitalin.ui.module.BaseFragmentRouter;

public class EnvironmentPickerDialogFragmentRouter extends BaseFragmentRouter {
  public EnvironmentPickerDialogFragmentRouter() {
    super();
  }

  @Override public EnvironmentPickerDialogFragment create() {
    return super.createV4(EnvironmentPickerDialogFragment.class);
  }
}
