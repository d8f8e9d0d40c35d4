package com.mitalin.ui.module.replacementcontact;

import com.mitalin.ui.module.BaseFragmentRouter;

/**
 * The key must match the one ReplacementContactPopupDialog reads from its arguments.
 */
public class ReplacementContactPopupDialogRouter extends BaseFragmentRouter {

  public ReplacementContactPopupDialogRouter putIsChatEnabled(boolean isChatEnabled) {
    intent.putExtra("is_chat_enabled", isChatEnabled);
    return this;
  }

  @Override public ReplacementContactPopupDialog create() {
    return super.createV4(ReplacementContactPopupDialog.class);
  }
}
