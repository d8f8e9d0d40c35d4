/*
 * Shows the login fragment on a dark transparent toolbar layout, with a dark back arrow and no
 * title. The fragment's arguments start from the intent extras attached through the base class,
 * then gain the source extra and a fixed caller-class code.
 */
package com.mitalin.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.LoginFragment;

public class LoginActivity extends SingleFragmentActivity {
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_dark_toolbar_transparent);
    }

    @Override
    protected Fragment createFragment() {
        LoginFragment loginFragment = new LoginFragment();
        Bundle extras = getIntent().getExtras();
        // Attaches the intent extras themselves. The base buildDeepLinkBundle never returns null,
        // so with no extras the arguments become null, and the check below replaces them with an
        // empty bundle.
        applyFragmentArguments(loginFragment, extras);

        if (loginFragment.getArguments() == null) {
            loginFragment.setArguments(new Bundle());
        }
        if (extras != null) {
            loginFragment.getArguments().putString("ICartConstant.EXTRAS.SOURCE", extras.getString("ICartConstant.EXTRAS.SOURCE"));
        }
        loginFragment.getArguments().putInt("ICartConstant.KEYS.EXTRAS.CALLER_CLASS", 7);
        return loginFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.hf_icon_back_dark);
            actionBar.setTitle(null);
        }
    }
}
