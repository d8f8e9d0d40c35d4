/*
 * Hosts the newsfeed list layout under the promotions title with an Up arrow, and treats Up the
 * same as the Back button.
 */
package com.mitalin.ui.module.newsfeed.list;

import androidx.appcompat.app.ActionBar;

import com.mitalin.android.R;
import com.mitalin.ui.module.BaseActivity;

/**
 * Activity to show all notification.
 */
public class NewsfeedListActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_newsfeed_list;
    }

    @Override
    protected void onInitiateActionBar(ActionBar supportActionBar) {
        super.onInitiateActionBar(supportActionBar);
        supportActionBar.setTitle(R.string.promotions);
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override public boolean onSupportNavigateUp() {
        // Up returns to whatever Back would reach instead of a fixed parent screen; returning true
        // marks the event handled.
        onBackPressed();
        return true;
    }

}
