/*
 * The callbacks PhoneOTPPresenter uses to report results; PhoneOTPController implements them and
 * forwards each to the screen or the router.
 */
package com.mitalin.modules.PhoneVerification.PhoneOTP;

import android.os.Bundle;

import com.mitalin.abstracts.MvpPresenter;

public interface PhoneOTPView extends MvpPresenter{

    void setPhoneNumber(String phoneNo);
    void setLoading(boolean loading);
    void showErrorMessage(String message);
    void openSuccessScreen(Bundle bundle);
    void dialNumber(String number);
    void showOtpSent();
}
