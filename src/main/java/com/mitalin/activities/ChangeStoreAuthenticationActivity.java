/*
 * Authentication screen used when changing store. When the new sign-up flag is on or the identity
 * experiment is true, it hosts a router-built identity fragment; otherwise it hosts
 * ChangeStoreAuthenticationFragment with the intent extras as arguments. The same check picks the
 * toolbar title and is sent to analytics on each resume. Back and up both return RESULT_CANCELED
 * and drop any current deep link.
 */
package com.mitalin.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.ChangeStoreAuthenticationFragment;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.module.authentication.changestore.ChangeStoreAuthIdentityFragmentRouter;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.AnalyticsTracker;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.util2.DeepLinkHandler;

import org.apache.commons.lang3.BooleanUtils;
import org.parceler.Parcels;

public class ChangeStoreAuthenticationActivity extends SingleFragmentActivity {

    /**
     * Source reported to Segment as the user campaign; set in onCreate and written to the saved
     * instance state.
     */
    private String source = "";

    public ApptimizeHelper.FeatureFlag newSignUpFlow = ApptimizeHelper.FeatureFlag.NEW_SIGN_UP_FLOW;

    @VisibleForTesting
    NullSafeUtils.LazyValue<Boolean> newIdentityExperiment = new NullSafeUtils.LazyValue<>(ApptimizeHelper.ApptimizeVariableKey.abExperimentNewIdentity::getVariableValue);

    @Override
    protected Fragment createFragment() {

        // The same flag-or-experiment check is repeated in onCreate and onResume; changing one
        // without the others would mismatch the fragment, the title and the analytics.
        // BooleanUtils.isTrue reads a null experiment value as false.
        if (newSignUpFlow.isEnabled() || BooleanUtils.isTrue(newIdentityExperiment.getValue())) {
            ChangeStoreAuthIdentityFragmentRouter router = ChangeStoreAuthIdentityFragmentRouter.newInstance(
                    R.drawable.location_search,
                    getString(R.string.register_to_switch_store_without_losing_your_other_basket),
                    getString(R.string.save_all_your_basket),
                    "CHOOSE_STORE",
                    getIntent().getParcelableExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS")
            );
            router.putChooseStoreSource(getIntent().getStringExtra("ICartConstant.KEYS.CHOOSE_STORE_SOURCE"));
            router.putIsFromCampaign(getIntent().getBooleanExtra("ICartConstant.EXTRAS.IS_FROM_CAMPAIGN", false));
            // Missing variant and promotion ids arrive as 0L.
            router.putVariantId(getIntent().getLongExtra("ICartConstant.EXTRAS.DEEP_LINKS.VARIANT_ID", 0L));
            router.putPromotionId(getIntent().getLongExtra("ICartConstant.EXTRAS.DEEP_LINKS.PROMOTION_ID", 0L));
            return router.create();
        }else {
            Fragment fragment = new ChangeStoreAuthenticationFragment();
            fragment.setArguments( getIntent().getExtras() );
            return fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, so the caller
        // sees a cancel.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
        if( DeepLinkHandler.hasCurrent() )
            DeepLinkHandler.clearCurrent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if( actionBar != null ) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (newSignUpFlow.isEnabled() || BooleanUtils.isTrue(newIdentityExperiment.getValue())) {
                actionBar.setTitle(getString(R.string.register_or_log_in));
            } else {
                actionBar.setTitle(getString(R.string.sign_up_or_login));
            }
        }

        // mapOrDefault is given the current Segment screen as its default.
        source = NullSafeUtils.mapOrDefault(getIntent(), it -> it.getStringExtra("ICartConstant.KEYS.CHOOSE_STORE_SOURCE"), SegmentTracker.getScreen());
    }

    @Override
    public void onResume() {
        super.onResume();
        StockLocation stockLocation = Parcels.unwrap(getIntent().getParcelableExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS"));
        // The campaign gets the stock location's globalSearchSource, or null when the intent
        // carries no stock location.
        SegmentTracker.setUserCampaign(source, true, NullSafeUtils.mapOrNull(stockLocation,it -> it.globalSearchSource));
        SegmentTracker.setScreen("authentication screen");

        // Despite its name, isAuthenticated holds the flag-or-experiment check, not a login state.
        boolean isAuthenticated = newSignUpFlow.isEnabled() || BooleanUtils.isTrue(newIdentityExperiment.getValue());

        AnalyticsTracker.trackEntries(this, new AnalyticsTracker.PropertyEntry(ApptimizeHelper.ApptimizeVariableKey.abExperimentNewIdentity.getKey(), isAuthenticated));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ICartConstant.EXTRAS.SOURCE", source);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Mirrors onBackPressed for the toolbar up button: the cancel result is set first, then
        // any current deep link is cleared.
        setResult(Activity.RESULT_CANCELED);

        if( DeepLinkHandler.hasCurrent() )
            DeepLinkHandler.clearCurrent();

        return super.onSupportNavigateUp();
    }
}
