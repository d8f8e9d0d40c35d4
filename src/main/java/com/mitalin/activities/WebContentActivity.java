/*
 * Shows a web page in a fragment, titled from an intent extra, and on each resume sends screen
 * analytics chosen by that title. The URL goes to the fragment once, at creation. Title, URL and
 * source are read from the intent both in createFragment and in onCreate. onResume compares the
 * title with the FAQ, terms, privacy policy and contact string resources, and any other title
 * sends nothing.
 */
package com.mitalin.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.WebFragment;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

public class WebContentActivity extends SingleFragmentActivity {
    private String aboutTitle, aboutUrl, source;

    @Override
    protected Fragment createFragment() {
        Bundle extras = getIntent().getExtras();
        // Defaults to the empty string so that onResume can call equals without a null title.
        aboutTitle = extras.getString("ICartConstant.EXTRAS.ABOUT_TITLE", "");
        aboutUrl = extras.getString("ICartConstant.EXTRAS.ABOUT_URL");
        source = extras.getString("ICartConstant.EXTRAS.SOURCE");
        return WebFragment.newInstance(aboutUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read again because createFragment runs only on first creation; after recreation these
        // fields would otherwise be unset.
        Bundle extras = getIntent().getExtras();
        aboutTitle = extras.getString("ICartConstant.EXTRAS.ABOUT_TITLE", "");
        aboutUrl = extras.getString("ICartConstant.EXTRAS.ABOUT_URL");
        source = extras.getString("ICartConstant.EXTRAS.SOURCE");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(aboutTitle);
        }

        setActionBarTitle(aboutTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Matching uses strings from the current locale's resources, so a title in another
        // language matches none of the cases.
        if (aboutTitle.equals(getString(R.string.about_faq))) {
            SegmentTracker.trackFeedback();
            SegmentTracker.setScreen("faq");
        } else if (aboutTitle.equals(getString(R.string.about_toc))) {
            AnalyticsTracker.trackViewTc(source);
            SegmentTracker.setScreen("terms and conditions");
        } else if (aboutTitle.equals(getString(R.string.about_privacy_policy))) {
            AnalyticsTracker.trackViewPrivacyPolicy(source);
            SegmentTracker.setScreen("privacy policy");

        } else if (aboutTitle.equals(getString(R.string.contact_us))) {
            // For contact, the source extra itself is the screen name, and it may be null.
            SegmentTracker.setScreen(source);
            SegmentTracker.trackImpression();
        }
    }
}
