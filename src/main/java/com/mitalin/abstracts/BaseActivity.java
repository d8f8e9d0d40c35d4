/*
 * Base screen that hosts one fragment in a container, sets up the toolbar and lazily owns a
 * presenter. onCreate inflates the layout and binds views, then picks the state bundle: saved
 * state, or else the intent extras. It applies the title and up-navigation hooks, then either
 * reuses the fragment already in the container or adds one from createFragment or
 * createDefaultFragment, and finally binds the event subscriber. The chosen bundle is written back
 * on save, and everything is released in onDestroy. Subclasses adjust it through small overridable
 * hooks, many of which default to -1, null or false.
 */
package com.mitalin.abstracts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.util2.TagLogger;
import com.instabug.all.R;

public abstract class BaseActivity<V extends BaseFragment, P extends BasePresenter> extends AppCompatActivity
    implements MvpView {

    @BindView(com.mitalin.android.R.id.toolbar) protected Toolbar toolbar;
    @BindView(com.mitalin.android.R.id.app_bar_layout) @Nullable protected AppBarLayout appBarLayout;

    private Unbinder unbinder;
    private P presenter;
    private Bundle savedState;
    private com.mitalin.fragments.BaseFragment baseFragment;
    private V currentFragment;
    private Menu optionsMenu;

    /**
     * The one container that findFragment searches and addFragment fills.
     */
    private int containerId = R.id.container;

    /**
     * Creates the presenter on first use and attaches this activity as its view; later calls
     * return the same instance until onDestroy clears it.
     */
    protected P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    public EventObservable getEventObservable() {
        return EventObservable.get(this);
    }

    abstract protected P createPresenter();

    protected int getLayoutRes() {
        return com.mitalin.android.R.layout.activity_fragment;
    }

    protected int getOptionsMenuRes() {
        return -1;
    }

    /**
     * Prefers the EXTRA_REFERRER Uri; otherwise parses EXTRA_REFERRER_NAME, and returns null when
     * neither extra is present.
     */
    public Uri getReferrerUri() {
        Intent intent = getIntent();
        Uri referrer = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
        if (referrer != null) {
            return referrer;
        }
        String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
        if (referrerName != null) {
            try {
                return Uri.parse(referrerName);
            } catch (ParseException e) {
                return null;
            }
        }
        return null;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A layout id of 0 or less skips setContentView and binding, so toolbar stays null and no
        // action bar is set from it.
        int layout = getLayoutRes();
        if (layout > 0) {
            setContentView(layout);
            unbinder = ButterKnife.bind(this);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Fresh launches fall back to the intent extras, so the fragments created below and
        // onSaveInstanceState see the same bundle either way.
        savedState = savedInstanceState;
        if (savedInstanceState == null && getIntent() != null) {
            savedState = getIntent().getExtras();
        }

        String title = getTitleText();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (null != toolbar) {
            setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null && shouldShowHomeAsUp()) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The default -1 keeps the stock up arrow; any id above -1 replaces it.
            if (getHomeAsUpIndicator() > -1) {
                actionBar.setHomeAsUpIndicator(getHomeAsUpIndicator());
            }
        }

        // After recreation the fragment manager has already restored the fragment into the
        // container, so a second one is not added.
        Fragment fragment = findFragment();
        if (fragment == null) {
            // If createFragment returns null, createDefaultFragment is tried; when both are null,
            // addFragment does nothing and the container stays empty.
            fragment = currentFragment = createFragment(savedState);
            if (fragment == null) {
                fragment = baseFragment = createDefaultFragment(savedState);
            }
            addFragment(fragment);
        } else {
            setCurrentFragment(fragment);
        }

        EventObservable.bindSubscriber(this, getEventObservable());
        onInitiateViewModel();
    }

    protected void onInitiateViewModel() {
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        int menuRes = getOptionsMenuRes();
        boolean hasOptionsMenu = (menuRes > 0);
        if (hasOptionsMenu) {
            getMenuInflater().inflate(menuRes, menu);
        }
        optionsMenu = menu;
        // Returning true shows the menu, and it is also true with no menu resource when
        // up-navigation is on.
        return hasOptionsMenu || shouldShowHomeAsUp();
    }

    protected boolean shouldShowHomeAsUp() {
        return false;
    }

    @Override public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The application's locale is applied both to the override configuration and to the base
        // context, so resources load in the chosen language.
        ICartApplication.getInstance().applyLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ICartApplication.getInstance().wrapLocale(newBase));
    }

    protected int getHomeAsUpIndicator() {
        return -1;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up button behaves like Back; every item, handled or not, is reported as
        // consumed by returning true.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the default handling, the request code is passed on to the application's
        // handleNotificationOpen.
        super.onActivityResult(requestCode, resultCode, data);
        ((ICartApplication) getApplication()).handleNotificationOpen(requestCode);
    }

    protected String getTitleText() {
        return null;
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // Copies the chosen bundle into the outgoing state so that, after recreation,
        // savedInstanceState again carries the intent extras.
        if (savedState != null) {
            outState.putAll(savedState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override protected void onDestroy() {
        // Checks the field rather than calling getPresenter, which would create a presenter only
        // to detach it.
        if (presenter != null) {
            TagLogger.logDebug(">>> " + getClass() + " detach");
            getPresenter().detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        savedState = null;
        currentFragment = null;
        presenter = null;
        baseFragment = null;
        super.onDestroy();
    }

    protected Fragment findFragment() {
        return getSupportFragmentManager().findFragmentById(containerId);
    }

    protected <F extends com.mitalin.fragments.BaseFragment> F createDefaultFragment(Bundle savedState) {
        return null;
    }

    abstract protected V createFragment(Bundle savedState);

    protected void addFragment(Fragment fragment) {
        if (fragment != null) {
            // commit schedules the add instead of running it at once, so findFragment may not see
            // the fragment right after this call.
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        }
    }

    protected void setCurrentFragment(Fragment fragment) {
        // A com.mitalin.fragments.BaseFragment goes to baseFragment. Anything else is assumed
        // to be V.
        if (fragment instanceof com.mitalin.fragments.BaseFragment) {
            baseFragment = (com.mitalin.fragments.BaseFragment) fragment;
        } else {
            currentFragment = (V) fragment;
        }
    }

    public V getCurrentFragment() {
        return currentFragment;
    }
}
