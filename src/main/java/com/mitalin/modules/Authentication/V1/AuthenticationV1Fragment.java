/*
 * Shows the sign-in layout and passes each of its three taps to the controller, which the fragment
 * creates as its presenter. The two overridden auth callbacks show and hide the progress bar.
 */
package com.mitalin.modules.Authentication.V1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.auth.flow.BaseAuthFragment;
import com.mitalin.customs.CircularProgressBar;

/**
 * The sign-in choice: sign up, Facebook, or log in with e-mail. The progress bar shows while a
 * Facebook sign-in is being completed on the server.
 */
public class AuthenticationV1Fragment extends BaseAuthFragment<AuthenticationV1Controller> {
    /**
     * Fields stay package-private so the companion binding class can assign them and null them
     * again.
     */
    @BindView(R.id.signup) Button signUpButton;
    @BindView(R.id.sign_up_with_facebook) Button loginFacebookButton;
    @BindView(R.id.login) TextView loginButton;
    @BindView(R.id.sign_up_fb_progress_bar) CircularProgressBar signUpProgressBar;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_signup_empty_state;
    }

    @Override
    protected AuthenticationV1Controller createPresenter() {
        // getContext returns null if the fragment is not attached when this runs.
        return new AuthenticationV1Controller(getContext());
    }

    @OnClick(R.id.signup)
    void signUp() {
        getPresenter().startSignUp();
    }

    @OnClick(R.id.sign_up_with_facebook)
    void facebookOnClick() {
        // The fragment itself is passed to the Facebook request, not just its context.
        getPresenter().requestFacebookLogin(this);
    }

    @OnClick(R.id.login)
    void login() {
        getPresenter().continueToLogin();
    }

    @Override
    public void onSignUpRequested() {
        // Becomes visible on a sign-up request and stays until onAuthFlowDone hides it.
        signUpProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthFlowDone() {
        signUpProgressBar.setVisibility(View.GONE);
    }
}
