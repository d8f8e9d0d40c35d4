/*
 * Base for activities that show one fragment in a container under a toolbar. onCreate sets the
 * layout and locks portrait. On a fresh start it adds the fragment from createFragment; on
 * recreation it hands the restored one to onFragmentRestored. It then installs the toolbar as the
 * action bar and asks the application to restore the user, addresses and sub-district. Subclasses
 * override initLayout, createFragment, getFragmentTag and onFragmentRestored. The class also wraps
 * the context in the app locale, routes the home button to back, forwards permission results to
 * permissionCallback, and tells the cart manager about resume and pause.
 */
package com.mitalin.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.util2.TagLogger;

import org.parceler.Parcels;

public abstract class SingleFragmentActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    protected Toolbar toolbar;
    protected ICartApplication cartApplication;
    /**
     * Set by callers before a permission request. For request codes 1 to 3 only, it receives
     * onSuccess or onFailure with null; it is cleared in onDestroy.
     */
    @VisibleForTesting public BaseCallback permissionCallback;

    /**
     * Taken in the constructor because attachBaseContext runs before onCreate and already needs
     * the application to wrap the locale.
     */
    public SingleFragmentActivity() {
        cartApplication = ICartApplication.getInstance();
    }

    protected void initLayout() {
        setContentView(R.layout.activity_fragment);
    }

    protected abstract Fragment createFragment();

    protected void onFragmentRestored(Fragment fragment) {}

    /**
     * Attaches the given bundle, not the one buildDeepLinkBundle returns. That result only decides
     * whether to attach, and the base version never returns null.
     */
    protected void applyFragmentArguments(Fragment fragment, Bundle bundle) {
        if (buildDeepLinkBundle(bundle) != null) {
            fragment.setArguments(bundle);
        }
    }

    protected String getFragmentTag() {
        return null;
    }

    protected void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected Bundle buildDeepLinkBundle(Bundle bundle) {
        Bundle newBundle = new Bundle();
        copyDeepLinkExtras(bundle, newBundle);
        return newBundle;
    }

    /**
     * Copies only the deep-link type, stock location, supplier, source URL and product extras that
     * are present. Absent ones are left out rather than written as null, and a null source copies
     * nothing.
     */
    protected void copyDeepLinkExtras(Bundle from, Bundle into) {
        if (from != null) {
            String type = from.getString("ICartConstant.EXTRAS.DEEP_LINKS.TYPE");
            String stockLocationId = from.getString("ICartConstant.EXTRAS.DEEP_LINKS.STOCK_LOCATION_ID");
            String supplierId = from.getString("ICartConstant.EXTRAS.DEEP_LINKS.SUPPLIER_ID");
            String from_url = from.getString("ICartConstant.EXTRAS.DEEP_LINKS.FROM_URL");
            // The product is unwrapped here and wrapped again with Parcels when stored.
            Product product = BaseParcel.fromParcel(from.getParcelable("ICartConstant.KEYS.EXTRAS.PRODUCT"));

            if (supplierId != null) {
                into.putString("ICartConstant.EXTRAS.DEEP_LINKS.SUPPLIER_ID", supplierId);
            }

            if (stockLocationId != null) {
                into.putString("ICartConstant.EXTRAS.DEEP_LINKS.STOCK_LOCATION_ID", stockLocationId);
            }

            if (type != null) {
                into.putString("ICartConstant.EXTRAS.DEEP_LINKS.TYPE", type);
            }

            if (from_url != null) {
                into.putString("ICartConstant.EXTRAS.DEEP_LINKS.FROM_URL", from_url);
            }

            if (product != null) {
                into.putParcelable("ICartConstant.KEYS.EXTRAS.PRODUCT", Parcels.wrap(product));
            }
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The locale goes into the override configuration before super applies it.
        ICartApplication.getInstance().applyLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(cartApplication.wrapLocale(newBase));
    }

    public EventObservable getEventObservable() {
        return EventObservable.get(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cartApplication.handleNotificationOpen(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        toolbar = findViewById(R.id.toolbar);

        // A fragment is created only on a fresh start with an empty container. On recreation the
        // fragment manager has already restored it, so subclasses that keep a fragment reference
        // must pick it up in onFragmentRestored, which may receive null.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(com.instabug.all.R.id.container);

            if (fragment == null) {
                fragment = createFragment();
                String fragmentTag = getFragmentTag();

                if (fragmentTag == null) {
                    fm.beginTransaction()
                            .add(com.instabug.all.R.id.container, fragment)
                            .commit();
                } else {
                    fm.beginTransaction()
                            .add(com.instabug.all.R.id.container, fragment, fragmentTag)
                            .commit();
                }
            }
        } else onFragmentRestored(getSupportFragmentManager().findFragmentById(com.instabug.all.R.id.container));

        // Installed after the fragment transaction but before subclasses return from
        // super.onCreate, so their action bar changes apply to this toolbar.
        setSupportActionBar(toolbar);
        cartApplication.restoreUser();
        cartApplication.ensureAddresses();

        // The payment status screen is left out of the completed-order refresh.
        if (!(this instanceof OrderPaymentStatusActivity)) {
            cartApplication.refreshOrderIfCompleted();
        }

        cartApplication.loadSubDistrict();
        EventObservable.bindSubscriber(this, getEventObservable());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are dropped here, which is why trackScreen checks cartApplication for null.
        cartApplication = null;
        toolbar = null;
        permissionCallback = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent for later reads of extras.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId != android.R.id.home) { return super.onOptionsItemSelected(item); }
        // Home goes through onBackPressed so that subclass back handling also applies to the up
        // arrow.
        onBackPressed();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        cartApplication.getCartManager().scheduleBackgroundCheck();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            // An empty result array, as when the request is cancelled, returns with no callback.
            // Only the first permission's result is checked.
            if (grantResults.length == 0) { return; }

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionCallback != null) {
                    permissionCallback.onSuccess(null);
                }
            }
            else {
                if (permissionCallback != null) {
                    permissionCallback.onFailure(null);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cartApplication.getCartManager().onActivityResumed();
    }

    protected void trackScreen(String screenName) {
        if (cartApplication == null || screenName == null) {
            return;
        }
        TagLogger.logDebug("tracker >> " + screenName);
        cartApplication.setSelectedLocationName(screenName);
    }
}
