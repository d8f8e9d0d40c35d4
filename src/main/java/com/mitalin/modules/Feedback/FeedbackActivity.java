/*
 * Hosts the feedback screen in a FeedbackFragment built from the launch arguments, and routes the
 * back button through that fragment so unsaved answers can be confirmed before the screen closes.
 */
package com.mitalin.modules.Feedback;

import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

public class FeedbackActivity extends BaseActivity<FeedbackFragment, BasePresenter> {
    @Override
    protected FeedbackFragment createFragment(Bundle args) {
        return FeedbackFragment.newInstance(args);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself; the fragment either
        // finishes the activity or asks first.
        getCurrentFragment().checkBeforeExit();
        SegmentTracker.setScreen("feedback");
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No activity-level presenter; the fragment creates its own FeedbackController.
        return null;
    }
}
