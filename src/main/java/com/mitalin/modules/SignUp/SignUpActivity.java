/*
 * Hosts the sign-up screen: it creates a SignUpFragment from the launch bundle, gives itself a
 * SignUpPresenter, shows a back arrow with a blank title and passes activity results down to the
 * fragment.
 */
package com.mitalin.modules.SignUp;

import android.content.Intent;
import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.android.R;

public class SignUpActivity extends BaseActivity<SignUpFragment, SignUpPresenter> {

  @Override protected SignUpPresenter createPresenter() {
    return new SignUpPresenter(this);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The fragment's request-code check runs on whatever results reach this activity.
    getCurrentFragment().onActivityResult(requestCode, resultCode, data);
  }

  @Override public void setContentView(int layoutResID) {
    // The requested layout id is ignored; this layout is always used.
    super.setContentView(R.layout.activity_dark_toolbar_transparent);
  }

  @Override protected SignUpFragment createFragment(Bundle bundle) {
    return SignUpFragment.newInstance(bundle);
  }

  @Override protected int getHomeAsUpIndicator() {
    return R.drawable.hf_icon_back_dark;
  }

  @Override protected boolean shouldShowHomeAsUp() {
    return true;
  }

  @Override protected String getTitleText() {
    return " ";
  }
}
