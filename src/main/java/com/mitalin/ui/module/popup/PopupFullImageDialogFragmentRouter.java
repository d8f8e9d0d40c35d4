/*
 * Builds a closeable PopupFullImageDialogFragment from an image URL and a primary button text. No
 * secondary button text is put, so that key reads as null in the popup's payload.
 */
package com.mitalin.ui.module.popup;

import com.mitalin.ui.module.BaseFragmentRouter;

public class PopupFullImageDialogFragmentRouter extends BaseFragmentRouter {
  public PopupFullImageDialogFragmentRouter(String popupFullImageUrl, String primaryButtonText) {
    super();
    intent.putExtra("popup_full_image_url", popupFullImageUrl);
    intent.putExtra("primary_button_text", primaryButtonText);
    intent.putExtra("close_able", true);
  }

  public static PopupFullImageDialogFragmentRouter newInstance(String popupFullImageUrl,
      String primaryButtonText) {
    return new PopupFullImageDialogFragmentRouter(popupFullImageUrl, primaryButtonText);
  }

  @Override public PopupFullImageDialogFragment create() {
    return super.createV4(PopupFullImageDialogFragment.class);
  }
}
