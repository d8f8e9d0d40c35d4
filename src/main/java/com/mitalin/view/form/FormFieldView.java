/*
 * Contract for a form field that gets told when its validity changes.
 */
package com.mitalin.view.form;

public interface FormFieldView {

  void onValidityChanged(boolean isFormValid);

}
