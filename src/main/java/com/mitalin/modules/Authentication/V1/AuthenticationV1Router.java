/*
 * Names AuthenticationV1Activity as the activity class for the V1 sign-in; everything else comes
 * from AuthNavigator.
 */
package com.mitalin.modules.Authentication.V1;

import android.content.Context;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.auth.flow.AuthNavigator;

public class AuthenticationV1Router extends AuthNavigator {

    public AuthenticationV1Router(Context context) {
        super(context);
    }

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return AuthenticationV1Activity.class;
    }
}
