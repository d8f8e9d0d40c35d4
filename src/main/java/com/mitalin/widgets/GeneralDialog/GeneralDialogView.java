/*
 * Operations the presenter uses to fill a general dialog: showing or hiding the title, feature
 * image, message text, custom content and buttons, plus hooks for cancel and dismiss.
 * GeneralDialogLayout implements them.
 */
package com.mitalin.widgets.GeneralDialog;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;

import com.mitalin.abstracts.MvpView;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi.OnButtonClickListener;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi.OnCancelListener;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi.OnDismissListener;

public interface GeneralDialogView extends MvpView {

  /**
   * The parameter carries the title text.
   */
  void setTitle(String message);
  void hideTitle();

  void showFeatureImage(Drawable icon);
  void hideFeatureImage();

  void showContentText(String text);
  void showSpannedContent(Spanned spannedContent);
  void hideContentText();

  void setContentView(View view);
  void hideContentView();

  void showButtons();
  void addButton(DialogButton.ButtonStyle buttonStyle, String text);
  void addClickableButton(DialogButton.ButtonStyle buttonStyle, String text, OnButtonClickListener clickListener);
  void hideButtons();

  /**
   * GeneralDialogLayout satisfies this through the inherited Dialog.setCancelable rather than its
   * own override.
   */
  void setCancelable(boolean cancelable);
  void setCancelCallback(OnCancelListener cancelCallback);
  void setDismissCallback(OnDismissListener dismissCallback);
}
