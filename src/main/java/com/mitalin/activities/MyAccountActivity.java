/*
 * Hosts the account fragment and titles the action bar as the account screen for a logged-in user,
 * or as login otherwise. The title is refreshed on create, resume and back. Back pops the fragment
 * back stack while it has entries, tracking the account screen and notifying the fragment, and
 * leaves the activity only once the stack is empty.
 */
package com.mitalin.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.MyAccountFragment;

public class MyAccountActivity extends SingleFragmentActivity {

    /**
     * Set only by createFragment, which the base class calls only when there is no saved state.
     * After recreation it stays null, so the pop notice is skipped.
     */
    private MyAccountFragment myAccountFragment;

    public void updateActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (cartApplication.isUserLoggedIn()) {
                actionBar.setTitle(R.string.my_account_title);
            } else {
                actionBar.setTitle(R.string.login);
            }
        }
    }

    @Override
    protected Fragment createFragment() {
        myAccountFragment = new MyAccountFragment();
        return myAccountFragment;
    }

    @Override
    public void onBackPressed() {
        updateActionBar();
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            trackScreen("Account");
            getSupportFragmentManager().popBackStack();

            if (myAccountFragment != null) {
                myAccountFragment.onBackStackPopped();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateActionBar();
    }
}
