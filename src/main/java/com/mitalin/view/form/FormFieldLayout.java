/*
 * Form field container that forwards validity changes to an optional listener, tagging each with
 * itself as the source. It inflates nothing by default, and its background getters return null for
 * subclasses to replace.
 */
package com.mitalin.view.form;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mitalin.view.CustomLayoutView;

/**
 * A base class for setting background and validating a field in a form
 */
public class FormFieldLayout extends CustomLayoutView implements FormFieldView {

  /**
   * Callback that gets the field which changed and its new validity.
   */
  public interface FormValidListener {
    void onFieldValidated(FormFieldView fieldView, boolean isFormValid);
  }

  private FormValidListener validListener;

  public FormFieldLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int getLayoutResId() {
    // Zero means no layout is inflated, because the base class only inflates positive ids.
    return 0;
  }

  public FormValidListener getFormValidListener() {
    return validListener;
  }

  public void setFormValidListener(FormValidListener validListener) {
    this.validListener = validListener;
  }

  @Override
  public void onValidityChanged(boolean isFormValid) {
    // With no listener set, a validity change is dropped silently.
    if (null == validListener) return;
    validListener.onFieldValidated(this, isFormValid);
  }

  /**
   * Returns null here. The valid, error and neutral getters are meant to be overridden with
   * drawables.
   */
  public Drawable getFieldBackgroundValid() {
    return null;
  }

  public Drawable getFieldBackgroundError() {
    return null;
  }

  public Drawable getFieldBackgroundNeutral() {
    return null;
  }
}
