/*
 * Collects a dialog's title, icon, message, buttons, cancel flag and dismiss listeners through
 * chained setters that each return the builder. create hands the builder object itself to a new
 * GeneralDialogLayout, whose presenter reads these getters in the dialog's onCreate, so edits made
 * between create and that point still take effect. Resource-id setters resolve strings and
 * drawables against the constructor's context, even when create or show receives a different one.
 * show is create followed by showing, and each call builds a fresh dialog.
 */
package com.mitalin.widgets.GeneralDialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi.OnButtonClickListener;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi.OnCancelListener;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi.OnDismissListener;

import java.util.ArrayList;
import java.util.List;

public class GeneralDialogBuilder {

  private String message;
  private Drawable icon;
  private Context context;
  private String title;
  private Spanned spannedMessage;
  private View contentView;
  private boolean cancelable = false;
  private OnCancelListener cancelListener;
  /**
   * Kept in insertion order; each entry is called in that order when the dialog is dismissed.
   */
  private List<OnDismissListener> dismissListeners = new ArrayList<>();
  /**
   * Stays null until the first button is added; the presenter treats null and empty alike and
   * hides the button area.
   */
  private List<DialogButton> buttons;
  /**
   * Zero means no cap; create forwards only a nonzero value to the layout.
   */
  private int featureMaxHeight = 0;

  public GeneralDialogBuilder(Context context) {
    this.context = context;
  }

  public GeneralDialogBuilder addButtonRes(DialogButton.ButtonStyle style, @StringRes int text, OnButtonClickListener listener) {
    return addButtonEntry(new DialogButton(style, getString(text), listener));
  }

  public GeneralDialogBuilder addButton(DialogButton.ButtonStyle style, String text, OnButtonClickListener listener) {
    return addButtonEntry(new DialogButton(style, text, listener));
  }

  /**
   * Buttons appear in the order they are added; the list is created on the first call.
   */
  public GeneralDialogBuilder addButtonEntry(DialogButton button) {
    if (buttons == null) {
      buttons = new ArrayList<>();
    }
    buttons.add(button);
    return this;
  }

  /**
   * Duplicates by equals are ignored, so the same listener instance added twice still fires once
   * per dismiss.
   */
  public GeneralDialogBuilder addDismissListener(OnDismissListener listener) {
    if (dismissListeners == null) {
      dismissListeners = new ArrayList<>();
    }

    if (dismissListeners.contains(listener)) {
      return this;
    }

    dismissListeners.add(listener);
    return this;
  }

  public GeneralDialogLayout create() {
    return create(context);
  }

  /**
   * Every call builds a new GeneralDialogLayout that shares this builder. The given context is
   * used for the dialog, while strings and drawables that were already resolved keep the builder's
   * context.
   */
  public GeneralDialogLayout create(Context context) {
    GeneralDialogLayout dialogLayout = new GeneralDialogLayout(context);
    dialogLayout.setBuilder(this);
    if (featureMaxHeight != 0) {
      dialogLayout.setMaxFeatureHeight(featureMaxHeight);
    }
    return dialogLayout;
  }

  public List<DialogButton> getButtons() {
    return buttons;
  }

  public String getMessage() {
    return message;
  }

  public View getContentView() {
    return contentView;
  }

  public Drawable getIcon() {
    return icon;
  }

  public OnCancelListener getCancelListener() {
    return cancelListener;
  }

  public List<OnDismissListener> getDismissListeners() {
    return dismissListeners;
  }

  public Spanned getSpannedMessage() {
    return spannedMessage;
  }

  /**
   * Used by every Res setter; the string is resolved immediately, so the value stored is fixed at
   * call time.
   */
  protected String getString(@StringRes int resId) {
    return ResourceFormatter.formatString(context, resId);
  }

  public String getTitle() {
    return title;
  }

  public boolean isCancelable() {
    return cancelable;
  }

  public GeneralDialogBuilder setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  public GeneralDialogBuilder setMessageRes(@StringRes int message) {
    return setMessage(getString(message));
  }

  public GeneralDialogBuilder setSpannedMessage(Spanned spannedMessage) {
    this.spannedMessage = spannedMessage;
    return this;
  }

  public GeneralDialogBuilder setMessage(String message) {
    this.message = message;
    return this;
  }

  /**
   * Resolves now with the builder's context; if this yields null, the presenter hides the feature
   * image.
   */
  public GeneralDialogBuilder setIconRes(@DrawableRes int icon) {
    return setIcon(ContextCompat.getDrawable(context, icon));
  }

  public GeneralDialogBuilder setIcon(Drawable icon) {
    this.icon = icon;
    return this;
  }

  public GeneralDialogBuilder setTitleRes(@StringRes int title) {
    this.title = getString(title);
    return this;
  }

  public GeneralDialogBuilder setTitle(String title) {
    this.title = title;
    return this;
  }

  public GeneralDialogLayout show() {
    return show(context);
  }

  public GeneralDialogLayout show(Context context) {
    GeneralDialogLayout dialogLayout = create(context);
    dialogLayout.show();
    return dialogLayout;
  }
}
