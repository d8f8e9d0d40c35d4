/*
 * Lists the display operations the OTP controller drives on its screen.
 */
package com.mitalin.modules.PhoneVerification.PhoneOTP;

import com.mitalin.abstracts.MvpView;

public interface PhoneOTPScreen extends MvpView{
    void setLoading(boolean loading);

    void showOtpSent();

    void showPhoneNumber(String phone);

    void showError(String message);
}
