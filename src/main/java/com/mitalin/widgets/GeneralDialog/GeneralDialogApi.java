/*
 * Extends the platform DialogInterface with listener types whose callbacks receive this dialog
 * type itself; GeneralDialogLayout implements it and passes itself to each listener.
 */
package com.mitalin.widgets.GeneralDialog;

import android.content.DialogInterface;
import android.view.View;

public interface GeneralDialogApi extends DialogInterface {

  interface OnButtonClickListener {

    void onClick(GeneralDialogApi dialog, int which, View buttonView);
  }

  interface OnDismissListener {

    void onDismiss(GeneralDialogApi dialog);
  }

  interface OnCancelListener {

    void onCancel(GeneralDialogApi dialog);
  }
}
