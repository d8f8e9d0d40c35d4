/*
 * Contact screen that hosts ContactUsFragment and passes along an order number when the intent has
 * one.
 */
package com.mitalin.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.ContactUsFragment;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

public class ContactUsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Fragment fragment = new ContactUsFragment();

        String orderNumber = getIntent().getStringExtra("ICartConstant.ORDER_NUMBER");
        // Without an order number the fragment gets no arguments at all, so its getArguments()
        // returns null.
        if( orderNumber != null ){
            Bundle fragmentArgument = new Bundle();
            fragmentArgument.putString("ICartConstant.ORDER_NUMBER", orderNumber);

            fragment.setArguments( fragmentArgument );
        }

        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if( actionBar != null ) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.contact_us);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, so it follows whatever the default back handling did.
        SegmentTracker.setScreen("contact us");
    }
}
