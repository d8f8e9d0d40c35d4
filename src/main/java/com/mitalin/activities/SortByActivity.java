/*
 * Shows the sort options fragment under a titled action bar with an up arrow. It copies only the
 * previous-screen and specials-category extras into a fresh argument bundle, so no other intent
 * extras reach the fragment.
 */
package com.mitalin.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.SortByFragment;

public class SortByActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Fragment fragment = new SortByFragment();
        Bundle extras = getIntent().getExtras();
        String previousScreen = extras.getString("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN");
        // A missing flag reads as false and a missing screen as null; both are still written to
        // the new bundle.
        boolean isSpecialsCategory = extras.getBoolean("ICartoConstant.EXTRAS.IS_SPECIALS_CATEGORY");

        Bundle bundle = new Bundle();
        bundle.putString("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN", previousScreen);
        bundle.putBoolean("ICartoConstant.EXTRAS.IS_SPECIALS_CATEGORY", isSpecialsCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_sort_by);
        }
    }
}
