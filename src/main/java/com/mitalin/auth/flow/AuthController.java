/*
 * Connects the auth screen, the interactor and the navigator. Fragment calls such as initFacebook,
 * continueToLogin or handleActivityResult are passed to the interactor. The interactor reports
 * back through the AuthView callbacks here. UI callbacks reach the view only while one is
 * attached, so a null view drops them silently. Navigation callbacks go to the router.
 * openAgeGenderSurvey and openHomeWithLocation then also ask an attached view to finish the
 * activity.
 */
package com.mitalin.auth.flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

public abstract class AuthController<I extends AuthPresenter, R extends AuthNavigator, V extends AuthFragmentView> extends BasePresenter<I, R, V> implements AuthView {

    public AuthController(Context context) {
        super(context);
    }

    @Override
    public void showFacebookError() {
        if (view == null) return;
        view.showFacebookError();
    }

    @Override
    public void onAuthFlowDone() {
        if (view == null) return;
        view.onAuthFlowDone();
    }

    @Override
    public void onSignUpRequested() {
        if (view == null) return;
        view.onSignUpRequested();
    }

    public void initFacebook() {
        // The interactor creates its Facebook callback manager here, so this must run before
        // handleActivityResult; BaseAuthFragment calls it from onCreate.
        getInteractor().startFacebookLogin();
    }

    public void requestFacebookLogin(Fragment fragment) {
        // The login outcome does not come back from this call; it arrives later through
        // handleActivityResult and the callbacks registered in initFacebook.
        getInteractor().requestFacebookPermissions(fragment);
    }

    @Override
    public void openAgeGenderSurvey(Bundle extras) {
        getRouter().openAgeGenderSurvey(extras);
        // The router starts the survey first, and the current activity is finished only when a
        // view is attached to do it.
        if (view != null) view.finishActivity();
    }

    @Override
    public void showError(String message) {
        if (view == null)
            return;
        view.showError(message);
    }

    @Override
    public void openSignUp(Bundle extras, String authSourceScreen) {
        getRouter().openSignUp(extras, authSourceScreen);
    }

    @Override
    public void openMainHome(Bundle extras) {
        getRouter().openMainHome(extras);
    }

    public void restoreState(Bundle savedInstanceState) {
        // A null bundle leaves the interactor's defaults in place: empty extras and the INTRO
        // source screen.
        getInteractor().restoreState(savedInstanceState);
    }

    public void continueToMain() {
        getInteractor().continueToMain();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        getInteractor().handleActivityResult(requestCode, resultCode, data);
    }

    public void continueToLogin(){
        getInteractor().continueToLogin();
    }

    public void startSignUp(){
        getInteractor().startSignUp();
    }

    @Override
    protected I createInteractor() {
        return (I) new AuthPresenter();
    }

    @Override
    public void openHomeWithLocation(StockLocation stockLocation) {
        getRouter().openHomeWithLocation(stockLocation);
        if (view != null) view.finishActivity();
    }

    @Override
    public void openLogin(Bundle extras, String authSourceScreen) {
        getRouter().openLogin(extras, authSourceScreen);
    }
}
