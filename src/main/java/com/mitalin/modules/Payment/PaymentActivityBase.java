/*
 * Base for payment activities: it shows the up arrow and passes activity results and permission
 * results straight to the current fragment, which is typed as a PaymentFragment.
 */
package com.mitalin.modules.Payment;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BasePresenter;

public abstract class PaymentActivityBase<F extends PaymentFragment, P extends BasePresenter> extends BaseActivity<F, P> {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The issuer screen started with request code 23 reports back to the activity, and this
        // hand-off is how PaymentFragment.onActivityResult receives it.
        getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    protected P createPresenter() {
        return null;
    }
}
