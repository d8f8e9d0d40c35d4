/*
 * Exposes the four children of a voucher code entry row, along with the ConstraintLayout root: an
 * applied-code label, a clear image, the edit text and an error message. bind looks up each id in
 * that order, stores every view it finds, and throws a NullPointerException naming the first id
 * that does not resolve. It casts the root only once all four views are found, so a wrong root
 * type surfaces as ClassCastException after the lookups.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class VoucherCodeInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appliedCodeTextView;

  @NonNull
  public final AppCompatImageView clearImage;

  @NonNull
  public final AppCompatEditText codeEditText;

  @NonNull
  public final AppCompatTextView errorMessageTextView;

  private VoucherCodeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appliedCodeTextView,
      @NonNull AppCompatImageView clearImage,
      @NonNull AppCompatEditText codeEditText,
      @NonNull AppCompatTextView errorMessageTextView) {
    // Each constructor argument is stored, so every view that bind requires is also reachable as a
    // field of the binding.
    this.rootView = rootView;
    this.appliedCodeTextView = appliedCodeTextView;
    this.clearImage = clearImage;
    this.codeEditText = codeEditText;
    this.errorMessageTextView = errorMessageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherCodeInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_view_voucher_code_applied_text_view;
      AppCompatTextView appliedCodeTextView = rootView.findViewById(id);
      if (appliedCodeTextView == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_clear_image_view;
      AppCompatImageView clearImage = rootView.findViewById(id);
      if (clearImage == null) {
        break missingId;
      }

      // This view is an AppCompatEditText, so callers read the typed code through getText(), which
      // returns an Editable rather than a String.
      id = R.id.ui_view_voucher_code_edit_text;
      AppCompatEditText codeEditText = rootView.findViewById(id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.ui_view_voucher_code_error_message_text_view;
      AppCompatTextView errorMessageTextView = rootView.findViewById(id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      return new VoucherCodeInputBinding((ConstraintLayout) rootView,
          appliedCodeTextView, clearImage,
          codeEditText, errorMessageTextView);
    }
    // getResourceName formats the failing id as package:type/entry. If the edit text were the
    // first missing view, for instance, the message would end with
    // id/ui_view_voucher_code_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
