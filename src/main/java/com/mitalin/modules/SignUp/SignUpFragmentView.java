/*
 * Callbacks the presenter uses to report errors, restore the form or finish sign-up.
 */
package com.mitalin.modules.SignUp;

import com.mitalin.abstracts.MvpView;

public interface SignUpFragmentView extends MvpView {

  void showErrorDialog(String errorMessage);

  void onSignUpComplete(String source);

  void enableForm();
}
