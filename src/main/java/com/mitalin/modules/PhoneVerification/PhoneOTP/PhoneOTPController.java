/*
 * Coordinates the phone OTP screen: the screen's requests go to PhoneOTPPresenter, and the
 * presenter's results come back here through the PhoneOTPView methods. Each public action method
 * only forwards to getInteractor(). Each callback either updates `view`, the PhoneOTPScreen, or
 * hands navigation and dialing to PhoneOTPRouter.
 */
package com.mitalin.modules.PhoneVerification.PhoneOTP;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BasePresenter;

public class PhoneOTPController extends BasePresenter<PhoneOTPPresenter,PhoneOTPRouter,PhoneOTPScreen> implements PhoneOTPView{
    public PhoneOTPController(Context context) {
        super(context);
    }

    /**
     * Supplies the interactor that receives every forwarded call below; it reports back through
     * this class's PhoneOTPView methods.
     */
    @Override
    protected PhoneOTPPresenter createInteractor() {
        return new PhoneOTPPresenter();
    }

    @Override
    protected PhoneOTPRouter createRouter(Context context) {
        return new PhoneOTPRouter(context);
    }

    public void initialize(Bundle arguments) {
        getInteractor().initialize(arguments);
    }

    public void callSupport() {
        getInteractor().callSupport();
    }

    public void trackScreen() {
        getInteractor().trackScreen();
    }

    public void requestOtp(Context context) {
        getInteractor().requestOtp(context);
    }

    public void trackOtpRequestStart() {
        getInteractor().trackOtpRequestStart();
    }

    public void verifyOtp(Context context, String otp) {
        getInteractor().verifyOtp(context, otp);
    }

    /**
     * Callbacks from here down only translate calls: setPhoneNumber becomes showPhoneNumber and
     * showErrorMessage becomes showError on the screen.
     */
    @Override
    public void setPhoneNumber(String phoneNumber) {
        view.showPhoneNumber(phoneNumber);
    }

    @Override
    public void setLoading(boolean loading) {
        view.setLoading(loading);
    }

    @Override
    public void showErrorMessage(String message) {
        view.showError(message);
    }

    /**
     * The bundle is the interactor's extras, which hold the phone number and uid returned by the
     * server, so the next screen sees the verified values.
     */
    @Override
    public void openSuccessScreen(Bundle bundle) {
        getRouter().openNextScreen(bundle);
    }

    @Override
    public void dialNumber(String number) {
        getRouter().dialNumber(number);
    }

    @Override
    public void showOtpSent() {
        view.showOtpSent();
    }
}
