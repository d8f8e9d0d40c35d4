/*
 * Display operations the presenter asks of the phone-verification screen: country, progress,
 * prefill, error dialog and finishing with a cancel.
 */
package com.mitalin.modules.PhoneVerification.Verification;

import com.mitalin.abstracts.MvpView;

public interface PhoneVerificationView extends MvpView {

  void setCountryNameCode(String countryName);

  void showProgress(boolean visibility);

  void finishWithCancel();

  void fillPhoneNumber(String phoneNumber);

  void showErrorDialog(String error);
}
