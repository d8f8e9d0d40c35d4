package com.mitalin.ui.module.replacementcontact;

import com.mitalin.ui.module.BaseFragmentRouter;

/**
 * The key must match the one ReplacementShopperPickPopupDialog reads from its arguments.
 */
public class ReplacementShopperPickPopupDialogRouter extends BaseFragmentRouter {

  public ReplacementShopperPickPopupDialogRouter putDefaultOption(int defaultOption) {
    intent.putExtra("default_option", defaultOption);
    return this;
  }

  @Override public ReplacementShopperPickPopupDialog create() {
    return super.createV4(ReplacementShopperPickPopupDialog.class);
  }
}
