/*
 * The constructor sets the image, the texts and the primary button. The put methods add optional
 * keys and return the router, so calls can be chained before create.
 */
package com.mitalin.ui.module.popup;

import com.mitalin.ui.module.BaseFragmentRouter;

/**
 * The keys must match those PopupDialogFragment reads from its arguments.
 */
public class PopupDialogFragmentRouter extends BaseFragmentRouter {
  /**
   * Unlike the other popup routers, this one does not set close_able, so the popup cannot be
   * closed with back unless putCloseAble(true) is called.
   */
  public PopupDialogFragmentRouter(Integer image, String subTitle, String title, String primaryButtonText) {
    super();
    // PopupDialogFragment treats a popup_image of 0, or no popup_image, as no image.
    intent.putExtra("popup_image", image);
    intent.putExtra("popup_sub_title", subTitle);
    intent.putExtra("popup_title", title);
    intent.putExtra("primary_button_text", primaryButtonText);
  }

  public static PopupDialogFragmentRouter newInstance(Integer image, String subTitle, String title,
      String primaryButtonText) {
    return new PopupDialogFragmentRouter(image, subTitle, title, primaryButtonText);
  }

  /**
   * PopupDialogFragment reads this key with a default of false.
   */
  public PopupDialogFragmentRouter putCloseAble(Boolean closeAble) {
    intent.putExtra("close_able", closeAble);
    return this;
  }

  public PopupDialogFragmentRouter putSecondaryButtonText(String secondaryButtonText) {
    intent.putExtra("secondary_button_text", secondaryButtonText);
    return this;
  }

  public PopupDialogFragmentRouter putPopupImageUrl(String popupImageUrl) {
    intent.putExtra("popup_image_url", popupImageUrl);
    return this;
  }

  public PopupDialogFragmentRouter putIsRectangleImg(Boolean isRectangleImg) {
    intent.putExtra("is_rectangle_img", isRectangleImg);
    return this;
  }

  public PopupDialogFragmentRouter putIsHtmlContent(Boolean isHtmlContent) {
    intent.putExtra("is_html_content", isHtmlContent);
    return this;
  }

  @Override public PopupDialogFragment create() {
    return super.createV4(PopupDialogFragment.class);
  }
}
