/*
 * Translates a GeneralDialogBuilder into calls on GeneralDialogView, deciding for each part
 * whether to show or hide it. It has no interactor or router. GeneralDialogLayout.onCreate calls
 * bindBuilder once; calling it again would append every button a second time.
 */
package com.mitalin.widgets.GeneralDialog;

import android.content.Context;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.widgets.GeneralDialog.GeneralDialogApi.OnDismissListener;

public class GeneralDialogPresenter extends BasePresenter<BaseInteractor, BaseRouter, GeneralDialogView> {

  public GeneralDialogPresenter(Context context) {
    super(context);
  }

  @Override
  protected BaseInteractor createInteractor() {
    return null;
  }

  @Override
  protected BaseRouter createRouter(Context context) {
    return null;
  }

  public void bindBuilder(GeneralDialogBuilder builder) {
    if (builder == null) {
      return;
    }

    if (builder.getIcon() == null) {
      view.hideFeatureImage();
    } else {
      view.showFeatureImage(builder.getIcon());
    }

    if (builder.getTitle() == null) {
      view.hideTitle();
    } else {
      view.setTitle(builder.getTitle());
    }

    // Spanned content takes precedence over the plain message
    if (builder.getMessage() == null && builder.getSpannedMessage() == null) {
      // Content text is hidden only when both values are null; an empty string still counts as a
      // message and is shown.
      view.hideContentText();
    } else {
      if (builder.getSpannedMessage() != null) {
        view.showSpannedContent(builder.getSpannedMessage());
      } else {
        view.showContentText(builder.getMessage());
      }
    }

    if (builder.getContentView() == null) {
      view.hideContentView();
    } else {
      view.setContentView(builder.getContentView());
    }

    if (builder.getButtons() == null || builder.getButtons().isEmpty()) {
      view.hideButtons();
    } else {
      // Buttons are added in builder order. A null listener yields a plain button; otherwise
      // clicks are forwarded.
      for (DialogButton dialogButton : builder.getButtons()) {
        if (dialogButton.getListener() == null) {
          view.addButton(dialogButton.getStyle(), dialogButton.getText());
        } else {
          view.addClickableButton(dialogButton.getStyle(), dialogButton.getText(), dialogButton.getListener());
        }
      }
      view.showButtons();
    }

    // Always applied, and the builder defaults to false, so back presses and outside taps leave
    // the dialog open unless setCancelable(true) was called.
    view.setCancelable(builder.isCancelable());
    if (builder.getCancelListener() != null) {
      view.setCancelCallback(builder.getCancelListener());
    }

    // The list is read again at dismiss time, so listeners added to the builder after binding
    // still fire, as long as at least one was present at bind time. Each one receives the dialog
    // itself, as passed on by the layout.
    if (builder.getDismissListeners() != null && !builder.getDismissListeners().isEmpty()) {
      view.setDismissCallback(dialogInterface -> {
        for (OnDismissListener listener : builder.getDismissListeners()) {
          listener.onDismiss(dialogInterface);
        }
      });
    }
  }
}
