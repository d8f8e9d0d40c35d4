package com.mitalin.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.mitalin.android.R;

/**
 * Tells the user that the order can no longer be edited (the server refused the edit). Closing
 * it reaches the dismiss listener, which leaves the edit.
 */
public class CannotEditOrderDialogFragment extends BaseDialogFragment {

  public static CannotEditOrderDialogFragment newInstance() {
    return new CannotEditOrderDialogFragment();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(requireContext())
        .setTitle(R.string.error)
        .setMessage(R.string.default_error_message_new)
        .setPositiveButton(R.string.ok, null)
        .create();
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }
}
