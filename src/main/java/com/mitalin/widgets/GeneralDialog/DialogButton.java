/*
 * Holds one dialog button's style, label and optional click listener as a value that never changes
 * after construction. GeneralDialogPresenter reads these fields so GeneralDialogLayout can build
 * the actual Button.
 */
package com.mitalin.widgets.GeneralDialog;

import androidx.annotation.DrawableRes;

import com.mitalin.android.R;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi.OnButtonClickListener;

import java.io.Serializable;

public class DialogButton {

  private ButtonStyle style;
  private String text;
  private OnButtonClickListener listener;

  /**
   * Each style pairs a background selector drawable with a small integer. GeneralDialogLayout
   * applies the drawable and passes the integer as the which argument of
   * OnButtonClickListener.onClick, so a NEGATIVE tap reports 2 rather than one of
   * DialogInterface's negative BUTTON_ constants.
   */
  public enum ButtonStyle implements Serializable {
    DEFAULT(R.drawable.button_default_selector, 0),
    POSITIVE(R.drawable.button_positive_selector, 1),
    NEGATIVE(R.drawable.button_negative_selector, 2),
    NEUTRAL(R.drawable.button_neutral_selector, 3)
    ;

    private int backgroundRes;
    private int identity;

    ButtonStyle(@DrawableRes int backgroundRes, int identity) {
      this.backgroundRes = backgroundRes;
      this.identity = identity;
    }

    public int getBackgroundRes() {
      return backgroundRes;
    }

    public int getIdentity() {
      return identity;
    }
  }

  public DialogButton(ButtonStyle style, String text, OnButtonClickListener listener) {
    this.style = style;
    this.text = text;
    this.listener = listener;
  }

  public OnButtonClickListener getListener() {
    return listener;
  }

  public String getText() {
    return text;
  }

  public ButtonStyle getStyle() {
    return style;
  }
}
