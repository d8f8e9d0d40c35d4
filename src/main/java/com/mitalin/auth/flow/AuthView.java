/*
 * Callbacks the auth interactor reports to: UI signals such as errors, flow done and sign-up
 * requested, plus navigation requests. AuthController implements it, forwarding UI signals to its
 * view and navigation to its router.
 */
package com.mitalin.auth.flow;

import android.os.Bundle;

import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

public interface AuthView extends MvpPresenter {

    void showFacebookError();

    void onAuthFlowDone();

    void onSignUpRequested();

    void openAgeGenderSurvey(Bundle extras);

    void showError(String message);

    void openSignUp(Bundle extras, String authSourceScreen);

    void openMainHome(Bundle extras);

    void openHomeWithLocation(StockLocation stockLocation);

    void openLogin(Bundle extras, String authSourceScreen);
}
