/*
 * Hosts the verification fragment and its presenter, forwards activity results and menu selections
 * to the current fragment, and sets the layout, the home-up icon and the title text.
 */
package com.mitalin.modules.PhoneVerification.Verification;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.android.R;

public class PhoneVerificationV2Activity extends BaseActivity<PhoneVerificationV2Fragment, PhoneVerificationPresenter> {

    @Override
    protected PhoneVerificationPresenter createPresenter() {
        return new PhoneVerificationPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding lets the fragment close this screen when the OTP step returns RESULT_OK for
        // one of the router's request codes.
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return getCurrentFragment().onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // don't do apa-apa, pas back
    }

    @Override
    public void setContentView(int layoutResID) {
        // The passed layout id is ignored; each call sets the dark transparent-toolbar layout
        // instead.
        super.setContentView(R.layout.activity_dark_toolbar_transparent);
    }

    @Override
    protected PhoneVerificationV2Fragment createFragment(Bundle arguments) {
        return PhoneVerificationV2Fragment.newInstance(arguments);
    }

    @Override
    protected int getHomeAsUpIndicator() {
        return 2131231400;
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return " ";
    }
}
