package com.mitalin.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.AddCardFragment;

/**
 * Hosts AddCardFragment for the order of the payment step; the card added is its result
 * (request code 25 in PaymentCCPromotionRouter.openAddCard).
 */
public class AddCardActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return AddCardFragment.newInstance(getIntent().getStringExtra("ICartConstant.ORDER_NUMBER"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.add_card);
        }
    }
}
