package com.mitalin.ui.custom.bottomsheet;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The dialog of the app's bottom sheets: Material's bottom sheet dialog, whose sheet view
 * (R.id.design_bottom_sheet) BottomSheetBehavior_v27.from controls.
 */
public class BottomSheetDialogV2 extends BottomSheetDialog {

  public BottomSheetDialogV2(@NonNull Context context, int theme) {
    super(context, theme);
  }
}
