package com.mitalin.modules.Authentication.V1;

import android.os.Bundle;

import com.mitalin.auth.flow.BaseAuthActivity;

/**
 * Hosts the sign-in choice; the intent's extras (source screen, order number) go to the fragment.
 */
public class AuthenticationV1Activity extends BaseAuthActivity<AuthenticationV1Fragment> {

    @Override
    protected AuthenticationV1Fragment createFragment(Bundle savedState) {
        AuthenticationV1Fragment fragment = new AuthenticationV1Fragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
