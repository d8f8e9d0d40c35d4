package com.mitalin.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitalin.fragments.FullImageFragment;

/**
 * Full-screen product images; the extras (image list and the page to open) go on to the
 * fragment.
 */
public class FullImageActivity extends SingleFragmentActivity {

  @Override
  protected Fragment createFragment() {
    Fragment fragment = new FullImageFragment();
    fragment.setArguments(getIntent().getExtras());
    return fragment;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }
}
