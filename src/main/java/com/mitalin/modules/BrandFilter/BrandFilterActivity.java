/*
 * Hosts the brand filter screen. It supplies the title string, a presenter built with this
 * activity as its context, and a fragment that gets the saved state bundle as its arguments. It
 * also turns on the up button.
 */
package com.mitalin.modules.BrandFilter;

import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.android.R;

public class BrandFilterActivity extends BaseActivity<BrandFilterFragment, BrandFilterPresenter> {
    @Override
    protected String getTitleText() {
        return getString(R.string.filter_by_brand_title);
    }

    @Override
    protected BrandFilterPresenter createPresenter() {
        return new BrandFilterPresenter(this);
    }

    @Override
    protected BrandFilterFragment createFragment(Bundle savedInstanceState) {
        return BrandFilterFragment.newInstance(savedInstanceState);
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }
}
