/*
 * Single-fragment screen that hosts AgeAndGenderFragment on a transparent-toolbar layout and
 * passes the order number and stock locations from the intent on to the fragment.
 */
package com.mitalin.activities;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.AgeAndGenderFragment;

public class AgeAndGenderActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Fragment fragment = new AgeAndGenderFragment();

        Bundle bundle = getIntent().getExtras();

        applyFragmentArguments(fragment, bundle);

        if( bundle != null ){
            String orderNumber = bundle.getString("ICartConstant.ORDER_NUMBER");
            // getArguments() is used without a null check, so this relies on
            // applyFragmentArguments having set arguments whenever the bundle is non-null.
            fragment.getArguments().putString("ICartConstant.ORDER_NUMBER", orderNumber);

            Parcelable stocks = bundle.getParcelable("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS");

            // Stock locations are copied only when present, but the order number is copied even
            // when it is null.
            if( stocks != null){
                fragment.getArguments().putParcelable("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS", stocks);
            }
        }

        return fragment;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_toolbar_transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(null);
    }
}
