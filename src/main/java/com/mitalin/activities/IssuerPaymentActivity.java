/*
 * Hosts the issuer payment fragment for one order. It passes the fragment the order number and
 * issuer URL from the launching intent, and reports a cancelled result when the user backs out.
 * SingleFragmentActivity supplies the layout, toolbar and fragment placement; this class builds
 * the fragment, titles the action bar and attaches the keyboard resizer on each resume.
 */
package com.mitalin.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.IssuerPaymentFragment;
import com.mitalin.util2.KeyboardResizer;

public class IssuerPaymentActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // Missing extras reach newInstance as null strings.
        return IssuerPaymentFragment.newInstance(
                getIntent().getStringExtra("ICartConstant.ORDER_NUMBER"),
                getIntent().getStringExtra("ICartConstant.EXTRAS.ISSUER_URL")
        );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.payment_authorization);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardResizer.attach(this);
    }
}
