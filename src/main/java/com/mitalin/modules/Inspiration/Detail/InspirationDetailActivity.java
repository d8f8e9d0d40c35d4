/*
 * Hosts the inspiration detail fragment with an up button and gives it an
 * InspirationDetailController as its presenter.
 */
package com.mitalin.modules.Inspiration.Detail;

import android.content.Intent;
import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.managers.tracking.TrackingManager;

public class InspirationDetailActivity extends BaseActivity<InspirationDetailFragment, InspirationDetailController> {
    
    @Override
    protected InspirationDetailController createPresenter() {
        return new InspirationDetailController(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 21 goes to the controller's onShareResult whatever the result code or
            // data; every other code gets the default handling.
            case 21:
                getPresenter().onShareResult();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }


    }

    @Override
    protected void onResume() {
        // The screen name is set before super.onResume, so it is already in place when the rest of
        // the resume work runs.
        TrackingManager.getInstance(this).setScreenName("inspiration detail");
        super.onResume();
    }

    @Override
    protected InspirationDetailFragment createFragment(Bundle args) {
        return InspirationDetailFragment.newInstance(args);
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }
}
