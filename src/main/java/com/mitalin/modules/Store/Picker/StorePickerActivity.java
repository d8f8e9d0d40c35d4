/*
 * Hosts the store picker screen. Through the base activity's hooks it supplies a white action bar
 * with an up indicator, the title, a presenter and a fragment built from the launch extras.
 * Pressing back clears the current deep link before the default back handling runs.
 */
package com.mitalin.modules.Store.Picker;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.android.R;
import com.mitalin.util2.DeepLinkHandler;

public class StorePickerActivity extends BaseActivity<StorePickerFragment, StorePickerPresenter> {

  @Override
  protected int getHomeAsUpIndicator() {
    // The base class calls this getter, so it also paints the action bar white; it assumes
    // getSupportActionBar() is non-null by then.
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.white)));
    // drawable resource id of the home-as-up indicator
    return 2131231400;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.choose_nearby_store);
  }

  @Override
  protected StorePickerPresenter createPresenter() {
    return new StorePickerPresenter(getApplicationContext());
  }

  @Override
  public void onBackPressed() {
    DeepLinkHandler.clearCurrent();
    super.onBackPressed();
  }

  @Override
  protected StorePickerFragment createFragment(Bundle extras) {
    return StorePickerFragment.newInstance(extras);
  }

  @Override
  protected boolean shouldShowHomeAsUp() {
    return true;
  }

}
