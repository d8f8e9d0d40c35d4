/*
 * Hosts PhoneVerificationSuccessFragment, built from the launch extras, in a fixed
 * transparent-toolbar layout. The back button is ignored, so the screen is left only through the
 * fragment's timed navigation.
 */
package com.mitalin.modules.PhoneVerification.PhoneVerificationSuccess;

import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.android.R;

public class PhoneVerificationSuccessActivity extends BaseActivity<PhoneVerificationSuccessFragment, PhoneVerificationSuccessController> {

    @Override
    protected PhoneVerificationSuccessController createPresenter() {
        return new PhoneVerificationSuccessController(this);
    }

    /**
     * Ignores the layout id it is given and always uses activity_toolbar_transparent.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_toolbar_transparent);
    }

    @Override
    protected PhoneVerificationSuccessFragment createFragment(Bundle extras) {
        return PhoneVerificationSuccessFragment.newInstance(extras);
    }

    /**
     * The fragment turns the up arrow off again in onViewCreated, so it does not stay visible.
     */
    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return " ";
    }

    @Override
    public void onBackPressed() {
        // Do nothing
    }
}
