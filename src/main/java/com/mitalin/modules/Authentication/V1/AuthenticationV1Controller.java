/*
 * Ties the V1 sign-in controller to its own router; the actions the fragment calls on it
 * (startSignUp, requestFacebookLogin, continueToLogin) come from AuthController.
 */
package com.mitalin.modules.Authentication.V1;

import android.content.Context;

import com.mitalin.auth.flow.AuthController;
import com.mitalin.auth.flow.AuthPresenter;

public class AuthenticationV1Controller extends AuthController<AuthPresenter<AuthenticationV1Controller>, AuthenticationV1Router, AuthenticationV1Fragment> {

    public AuthenticationV1Controller(Context context) {
        super(context);
    }

    /**
     * Supplies the router whose activity class is AuthenticationV1Activity.
     */
    @Override
    protected AuthenticationV1Router createRouter(Context context) {
        return new AuthenticationV1Router(context);
    }
}
