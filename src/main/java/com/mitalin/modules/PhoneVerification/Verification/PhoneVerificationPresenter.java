/*
 * Connects the fragment's events to the interactor and carries the interactor's results back out:
 * navigation goes to the router, while loading, error, prefill and cancel calls go straight to the
 * view. It builds its own interactor and router through the base presenter's factory methods.
 * initialize must run before the other interactor-backed calls, since the interactor reads the
 * bundle stored there.
 */
package com.mitalin.modules.PhoneVerification.Verification;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BasePresenter;

public class PhoneVerificationPresenter extends BasePresenter<PhoneVerificationInteractor, PhoneVerificationRouter,
    PhoneVerificationView> implements PhoneVerificationPresenterInterface {

  public PhoneVerificationPresenter(Context context) {
    super(context);
  }

  public void initialize(Bundle arguments) {
    getInteractor().loadArguments(arguments);
  }

  public void onHomeSelected() {
    getInteractor().handleBack();
  }

  public void onScreenResumed() {
    getInteractor().trackScreenView();
  }

  public void submitPhoneNumber(String phoneNumber, String country) {
    getInteractor().requestVerification(phoneNumber, country);
  }

  @Override protected PhoneVerificationInteractor createInteractor() {
    return new PhoneVerificationInteractor();
  }

  @Override protected PhoneVerificationRouter createRouter(Context context) {
    return new PhoneVerificationRouter(context);
  }

  /**
   * The bundle is forwarded unchanged; the router adds the phone number, uid and country id before
   * starting the OTP screen.
   */
  @Override
  public void navigateToOtp(Bundle arguments, String phoneUid, String phoneNumber,
      String countryId) {
    getRouter().routeToOtp(arguments, phoneUid, phoneNumber, countryId);
  }

  @Override
  public void navigateHome(Bundle arguments) {
    getRouter().navigateHome(arguments);
  }

  @Override
  public void setLoading(boolean visibility) {
    view.showProgress(visibility);
  }

  @Override
  public void showError(String error) {
    view.showErrorDialog(error);
  }

  @Override
  public void setPhoneNumber(String phoneNumber) {
    view.fillPhoneNumber(phoneNumber);
  }

  @Override
  public void setCountry(String country) {
    view.setCountryNameCode(country);
  }

  @Override
  public void cancelVerification() {
    view.finishWithCancel();
  }
}
