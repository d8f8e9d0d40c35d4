/*
 * Form screen for creating an address. newIntent packs a place's name, latitude, longitude and
 * country code into extras. createFragment copies them into AddressEditFragment arguments, with a
 * fixed Add Address title and area and country autofill turned off.
 */
package com.mitalin.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.AddressEditFragment;

public class CreateAddressFormActivity extends SingleFragmentActivity {

    /** The form for a new address at the place picked: its name, coordinate and country code. */
    public static Intent newIntent(Context context, String addressName, double lat, double lon, String countryCode) {
        // These extra keys must match the ones createFragment reads.
        return new Intent(context, CreateAddressFormActivity.class)
                .putExtra("ICartConstant.EXTRAS.ADDRESS_NAME", addressName)
                .putExtra("ICartConstant.EXTRAS.ADDRESS_LAT", lat)
                .putExtra("ICartConstant.EXTRAS.ADDRESS_LON", lon)
                .putExtra("ICartConstant.KEYS.COUNTRY_CODE", countryCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();
    }

    public void setupActionBar () {
        ActionBar actionBar = getSupportActionBar();

        if( actionBar != null ) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.create_new_address);
        }
    }

    @Override
    protected Fragment createFragment() {
        // The country code is copied even when the intent has none, as a null string.
        Fragment fragment         = new AddressEditFragment();
        String   addressName      = getIntent().getStringExtra("ICartConstant.EXTRAS.ADDRESS_NAME");
        // A missing coordinate reads as 0; the value is boxed to Double and unboxed again by
        // putDouble.
        Double   lat              = getIntent().getDoubleExtra("ICartConstant.EXTRAS.ADDRESS_LAT", 0);
        Double   lon              = getIntent().getDoubleExtra("ICartConstant.EXTRAS.ADDRESS_LON", 0);
        Bundle   fragmentArgument = new Bundle();

        fragmentArgument.putString("ICartConstant.EXTRAS.ADDRESS_NAME", addressName);
        fragmentArgument.putDouble("ICartConstant.EXTRAS.ADDRESS_LAT", lat);
        fragmentArgument.putDouble("ICartConstant.EXTRAS.ADDRESS_LON", lon);
        // Without one, the form takes the app's country code.
        fragmentArgument.putString("ICartConstant.KEYS.COUNTRY_CODE", getIntent().getStringExtra("ICartConstant.KEYS.COUNTRY_CODE"));
        // The title and the autofill setting are fixed here and do not come from the intent.
        fragmentArgument.putString("ICartConstant.KEYS.ADDRESS_SCREEN_TITLE", "Add Address");
        fragmentArgument.putBoolean("ICartConstant.KEYS.AUTOFILL_AREA_AND_COUNTRY_CODE", false);
        fragment.setArguments(fragmentArgument);

        return fragment;
    }
}
