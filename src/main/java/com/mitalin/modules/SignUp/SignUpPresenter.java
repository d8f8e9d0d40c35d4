/*
 * Sits between the fragment, the interactor and the router. Form actions go down to the
 * interactor, and its results come back through SignUpPresenterView: view updates reach the
 * fragment only while it is attached, and navigation goes to the router.
 */
package com.mitalin.modules.SignUp;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BasePresenter;

public class SignUpPresenter extends BasePresenter<SignUpInteractor, SignUpRouter, SignUpFragmentView>
    implements SignUpPresenterView {

  public SignUpPresenter(Context context) {
    super(context);
  }

  @Override protected SignUpInteractor createInteractor() {
    return new SignUpInteractor();
  }

  @Override protected SignUpRouter createRouter(Context context) {
    return new SignUpRouter(context);
  }

  public void loadArguments(Bundle arguments, String source) {
    getInteractor().initArguments(arguments, source);
  }

  @Override public void showError(String errorMessage) {
    if (isViewAttached()) {
      view.showErrorDialog(errorMessage);
    }
  }

  @Override public void navigateToNext(String source, Bundle arguments) {
    // For the two store-choosing sources the screen finishes with a result instead of routing;
    // every other source, including null, goes to navigateToAuthScreen.
    if ("GLOBAL_SEARCH_CHOOSE_STORE".equals(source)
        || "GLOBAL_CATEGORY_CHOOSE_STORE".equals(source)) {
      // Like showError and restoreForm, this is dropped when no view is attached.
      if (isViewAttached()) {
        view.onSignUpComplete(source);
      }
    } else {
      getRouter().navigateToAuthScreen(source, arguments);
    }
  }

  @Override public void restoreForm() {
    if (isViewAttached()) {
      view.enableForm();
    }
  }

  public void cancelRequests() {
    getInteractor().cancelRequest();
  }

  public void signUp(String first_nmae, String lastname, String emailText, String passwordText, String invitationCodeText) {
    getInteractor().signUp(first_nmae, lastname, emailText, passwordText, invitationCodeText);
  }

  @Override public void navigateToPhoneVerification(String source, Bundle arguments) {
    // Unlike the view callbacks, routing does not check for an attached view.
    getRouter().navigateToPhoneVerification(source, arguments);
  }

  @Override public void openWebContent(String tipsAndConditionUrl, String tipsAndConditionTitle) {
    getRouter().openWebContent(tipsAndConditionUrl, tipsAndConditionTitle);
  }

  public void openAgreement(boolean isToc) {
    getInteractor().openAgreementUrl(isToc);
  }
}
