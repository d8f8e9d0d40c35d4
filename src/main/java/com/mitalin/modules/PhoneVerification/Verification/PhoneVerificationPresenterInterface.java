/*
 * Callbacks the interactor uses to report back: navigation to home or to the OTP step,
 * cancellation, loading and error state, and the country and number to prefill.
 */
package com.mitalin.modules.PhoneVerification.Verification;

import android.os.Bundle;

import com.mitalin.abstracts.MvpPresenter;

public interface PhoneVerificationPresenterInterface extends MvpPresenter {

    void cancelVerification();
    void navigateToOtp(Bundle arguments, String phoneUid, String phoneNumber,
                       String countryId);
    void navigateHome(Bundle arguments);
    void setLoading(boolean visibility);
    void showError(String error);
    void setPhoneNumber(String phoneNumber);
    void setCountry(String country);
}
