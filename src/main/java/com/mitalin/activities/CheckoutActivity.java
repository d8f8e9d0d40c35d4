/*
 * Checkout host that starts on a delivery fragment and tracks the address screens opened over it.
 * Address fragments are registered in the fragments list. screenName records whether the delivery
 * screen or the address list (Choose Delivery Address) is showing. Back presses pop the fragment
 * back stack first, then close the address list, then leave. Deep links are set to be ignored on
 * create and on every resume.
 */
package com.mitalin.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.AddressEditFragment;
import com.mitalin.fragments.AddressManagementFragment;
import com.mitalin.fragments.CheckoutDeliveryFragment;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.DeepLinkHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CheckoutActivity extends SingleFragmentActivity {

    /**
     * Built eagerly for createFragment; after recreation, onFragmentRestored replaces it with the
     * fragment found by tag.
     */
    protected CheckoutDeliveryFragment deliveryFragment = new CheckoutDeliveryFragment();
    /**
     * Created in onCreate after super.onCreate; addFragment and both remove methods need it to
     * exist.
     */
    public List<Fragment> fragments;
    private boolean addressFragmentOpen;
    public String screenName = "Delivery";

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    public String getScreenName() {
        return this.screenName;
    }

    public boolean isAddressFragmentOpen() {
        return this.addressFragmentOpen;
    }

    @Override
    protected Fragment createFragment() {
        // Intent extras, or an empty bundle when there are none, are passed on with express
        // checkout forced to true.
        Bundle bundle = NullSafeUtils.mapOrDefault(getIntent(), Intent::getExtras, new Bundle());
        bundle.putBoolean("ICartConstant.KEYS.EXPRESS_CHECKOUT", true);
        this.deliveryFragment.setArguments(bundle);
        return this.deliveryFragment;
    }

    public boolean isChooseDeliveryAddressScreen() {
        return "Choose Delivery Address".equalsIgnoreCase(getScreenName());
    }

    public void removeAddressFragment(boolean isTrackScreen) {
        Fragment targetFragment = null;

        // Only the first registered address list that still has an activity is closed. The removal
        // waits until after the loop, so the list is not changed while it is being iterated.
        for (Fragment fragment : fragments) {
            if (fragment instanceof AddressManagementFragment) {
                if (fragment.getActivity() != null || ((AddressManagementFragment) fragment).getAttachedActivity() != null) {
                    targetFragment = fragment;
                    ((AddressManagementFragment) fragment).closeFragment();
                    setScreenName("Delivery");
                    if (isTrackScreen)
                        trackScreen("Delivery");
                    break;
                }
            }
        }

        // This is checked before the removal below, so it fires only when nothing was registered.
        // screenName is reset first, so onBackPressed does not route back here: with at most one
        // back-stack entry it falls through to the default handling.
        if (fragments.size() == 0) {
            setScreenName("Delivery");
            onBackPressed();
        }

        if (targetFragment != null)
            fragments.remove(targetFragment);
    }

    public boolean removeChooseAddressFragment(boolean isTrackScreen) {
        Fragment targetFragment = null;
        for (Fragment fragment : fragments) {
            // Closes the first registered address form and returns to the address-list screen;
            // returns false when no form is registered.
            if (fragment instanceof AddressEditFragment) {
                ((AddressEditFragment)fragment).popBackStack();
                setScreenName("Choose Delivery Address");
                if (isTrackScreen)
                    trackScreen("Choose Delivery Address");
                targetFragment = fragment;
                break;
            }
        }

        if (targetFragment != null) {
            fragments.remove(targetFragment);
            for (Fragment fragment : fragments) {
                if (fragment instanceof AddressManagementFragment)
                    break;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only successful results with request code 1 are passed to the delivery fragment.
        if (resultCode == RESULT_OK && requestCode == 1) {
            this.deliveryFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The order matters: extra back-stack entries are popped first, then the address list is
        // closed with screen tracking, and only then is the activity left.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else if (isChooseDeliveryAddressScreen()) {
            removeAddressFragment(Boolean.TRUE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragments = new ArrayList<>();
        DeepLinkHandler.setIgnored(true);
        // After recreation, the restored fragments show whether the address list was already open.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AddressManagementFragment) {
                addressFragmentOpen = true;
                break;
            }
        }
        setupActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DeepLinkHandler.setIgnored(true);
    }

    @Override
    protected void onFragmentRestored(Fragment deliveryFragment) {
        // Uses the same tag that getFragmentTag returns; findFragmentByTag gives null if no
        // fragment has that tag.
        this.deliveryFragment = (CheckoutDeliveryFragment)getSupportFragmentManager().findFragmentByTag("com.mitalin.activities.CheckoutActivity.CHECKOUT_FRAGMENT_TAG");
    }

    /**
     * The address screens (the list and its form) report here whether they are still open.
     */
    public void setAddressFormShown(boolean shown) {
        this.addressFragmentOpen = shown;
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setScreenName(String screenName2) {
        this.screenName = screenName2;
    }

    void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Lower-casing and then capitalizing turns a title such as DELIVERY into Delivery.
            actionBar.setTitle(StringUtils.capitalize(getString(R.string.title_delivery).toLowerCase()));
        }
    }

    @Override
    protected String getFragmentTag() {
        return "com.mitalin.activities.CheckoutActivity.CHECKOUT_FRAGMENT_TAG";
    }
}
