/*
 * Ties the success screen to an empty interactor and to PhoneVerificationSuccessRouter. Its only
 * action passes the arguments on to the router's deep-link routing.
 */
package com.mitalin.modules.PhoneVerification.PhoneVerificationSuccess;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.abstracts.MvpView;

public class PhoneVerificationSuccessController extends BasePresenter<PhoneVerificationSuccessPresenter, PhoneVerificationSuccessRouter, MvpView> implements MvpPresenter {
    public PhoneVerificationSuccessController(Context context) {
        super(context);
    }

    @Override
    protected PhoneVerificationSuccessPresenter createInteractor() {
        return new PhoneVerificationSuccessPresenter();
    }

    @Override
    protected PhoneVerificationSuccessRouter createRouter(Context context) {
        return new PhoneVerificationSuccessRouter(context);
    }

    public void routeToNextScreen(Bundle arguments) {
        getRouter().launchNextScreen(arguments);
    }
}
