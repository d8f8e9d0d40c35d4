package com.mitalin.ui.module.language;

import com.mitalin.ui.module.BaseFragmentRouter;

public class ChooseLanguagePopupDialogFragmentRouter extends BaseFragmentRouter {
  /**
   * The source is the screen the popup is opened from, as tracked.
   */
  public static ChooseLanguagePopupDialogFragmentRouter newInstance(String source) {
    ChooseLanguagePopupDialogFragmentRouter router = new ChooseLanguagePopupDialogFragmentRouter();
    router.intent.putExtra("source", source);
    return router;
  }

  @Override public ChooseLanguagePopupDialogFragment create() {
    return super.createV4(ChooseLanguagePopupDialogFragment.class);
  }
}
