/*
 * Entry point for deep links. Query parameters of the incoming URI become DeeplinkFragment
 * arguments, and the taxon ids are stored in the default SharedPreferences. On create, the
 * app-open event is tracked and the app services and crash-reporting user are set up.
 */
package com.mitalin.activities;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.DeeplinkFragment;
import com.mitalin.managers.tracking.AnalyticsTracker;

public class DeeplinkActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Fragment fragment = new DeeplinkFragment();

        Uri uri = getIntent().getData();
        // An intent without a data URI gives the fragment no arguments.
        if( uri != null ) {
            Bundle bundle = new Bundle();
            // Absent query parameters are stored as null strings.
            bundle.putString("ICartConstant.EXTRAS.DEEP_LINKS.TYPE", uri.getQueryParameter("deeplink_type"));
            bundle.putString("ICartConstant.EXTRAS.DEEP_LINKS.STOCK_LOCATION_ID", uri.getQueryParameter("stock_location_id"));
            bundle.putString("ICartConstant.EXTRAS.DEEP_LINKS.SUPPLIER_ID", uri.getQueryParameter("supplier_id"));
            bundle.putString("ICartConstant.EXTRAS.DEEP_LINKS.PRODUCT_ID", uri.getQueryParameter("product_id"));
            bundle.putString("ICartConstant.EXTRAS.DEEP_LINKS.PROMOTION_ID", uri.getQueryParameter("promotion_id"));
            bundle.putString("ICartConstant.EXTRAS.DEEP_LINKS.NEWSFEED_ID", uri.getQueryParameter("newsfeed_id"));
            bundle.putString("shopping_list_id", uri.getQueryParameter("shopping_list_id"));

            String taxonParentId = uri.getQueryParameter("taxon_parent_id");
            String taxonId = uri.getQueryParameter("taxon_remote_id");
            // Taxon ids are saved only when both are non-empty and numeric.
            if (!TextUtils.isEmpty(taxonParentId) && !TextUtils.isEmpty(taxonId)) {

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = preferences.edit();
                try {
                    // Both values are parsed before apply. With taxon_parent_id=12 and
                    // taxon_remote_id=abc, the second parse throws and neither value is written.
                    editor.putLong("taxon_parent_id", Long.valueOf(taxonParentId));
                    editor.putLong("taxon_remote_id", Long.valueOf(taxonId));
                    editor.apply();
                } catch (NumberFormatException e) {
                    // Non-numeric taxon ids are not saved.
                }
            }

            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void initLayout() {
        // Transparent-toolbar layout; onCreate then clears the title.
        setContentView( R.layout.activity_toolbar_transparent );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle( null );

        // Tracking, service start-up and the crash user update run on every creation, recreation
        // included.
        trackAppOpened();

        cartApplication.initAppServices();

        cartApplication.updateCrashlyticsUser();
    }

    public void trackAppOpened(){
        // tracking
        AnalyticsTracker.trackApplicationOpened(this);
    }
}
