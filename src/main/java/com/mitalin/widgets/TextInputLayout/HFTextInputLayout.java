package com.mitalin.widgets.TextInputLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The app's text field: Material's TextInputLayout around the EditText that its layout holds.
 */
public class HFTextInputLayout extends TextInputLayout {

  public HFTextInputLayout(Context context) {
    super(context);
  }

  public HFTextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HFTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
