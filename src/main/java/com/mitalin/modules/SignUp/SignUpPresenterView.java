/*
 * Output side of the interactor: error reporting, form restore, the two navigation targets after
 * sign-up and opening an agreement page.
 */
package com.mitalin.modules.SignUp;

import android.os.Bundle;

import com.mitalin.abstracts.MvpPresenter;

public interface SignUpPresenterView extends MvpPresenter {

  void showError(String errorMessage);

  void navigateToNext(String source, Bundle arguments);

  void restoreForm();

  void navigateToPhoneVerification(String source, Bundle arguments);

  void openWebContent(String tipsAndConditionUrl, String tipsAndConditionTitle);
}
