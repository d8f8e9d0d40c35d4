/*
 * Hosts PhoneOTPFragment in a screen with a transparent toolbar, a dark back arrow and a blank
 * title. It builds the fragment from the launch bundle and passes activity results down to it.
 */
package com.mitalin.modules.PhoneVerification.PhoneOTP;

import android.content.Intent;
import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.android.R;

public class PhoneOTPActivity extends BaseActivity<PhoneOTPFragment, PhoneOTPController> {
    @Override
    protected PhoneOTPController createPresenter() {
        // Builds a controller bound to this activity. The fragment's own createPresenter builds a
        // separate one from its context.
        return new PhoneOTPController(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the base handling, every result is handed to the current fragment, which decides
        // whether to finish this screen.
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The passed layout id is ignored. This activity always uses the transparent-toolbar
        // layout.
        super.setContentView(R.layout.activity_toolbar_transparent);
    }

    @Override
    protected PhoneOTPFragment createFragment(Bundle bundle) {
        return PhoneOTPFragment.newInstance(bundle);
    }

    @Override
    protected int getHomeAsUpIndicator() {
        return R.drawable.hf_icon_back_dark;
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // The title is a single space, which displays as blank.
        return " ";
    }
}
