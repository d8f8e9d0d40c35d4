/*
 * Base fragment that reads its arguments, inflates and binds its layout, lazily owns a presenter
 * and shows Error events as toasts. onCreate takes the saved state when there is one, or else the
 * fragment arguments, and hands them to readArguments. It then sets up the options menu and the
 * subscriber. onSaveInstanceState writes the kept bundle back so it survives recreation, and
 * onDestroy detaches the presenter and drops the bindings and references.
 */
package com.mitalin.abstracts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.WrapperFragment;
import com.mitalin.util2.TagLogger;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements MvpView {

    private boolean argumentsRead;
    private Bundle savedArguments;
    private T presenter;
    private Unbinder unbinder;
    private ICartApplication cartApplication;
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public WrapperFragment wrapper;

    public abstract int getLayoutRes();

    protected int getOptionsMenuRes() {
        return -1;
    }

    /**
     * Falls back to the application singleton whenever the field is null.
     */
    public ICartApplication getCartApplication() {
        if (cartApplication != null) return cartApplication;
        return ICartApplication.getInstance();
    }

    protected Bundle getSavedArguments() {
        return savedArguments;
    }

    protected T getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    abstract protected T createPresenter();

    /**
     * Overrides must call super, because it sets argumentsRead, which onCreate checks. A null
     * bundle keeps any arguments kept before.
     */
    protected void readArguments(Bundle savedInstanceState) {
        argumentsRead = true;
        if (savedInstanceState != null) {
            savedArguments = savedInstanceState;
        }
    }

    /**
     * Needs an attached activity; otherwise getActivity() is null and this call throws.
     */
    public FragmentManager createFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    public EventObservable getEventObservable() {
        return EventObservable.get(this);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrapper = new WrapperFragment(this);
        // The saved state already holds the old arguments, copied in by onSaveInstanceState, so
        // either branch yields the same keys.
        readArguments(savedInstanceState == null ? getArguments() : savedInstanceState);
        if (!argumentsRead) {
            throw new RuntimeException("Need to call super read extras");
        }
        // The menu is requested only for a positive resource id; the default -1 leaves the
        // fragment without one.
        if (getOptionsMenuRes() > 0) {
            setHasOptionsMenu(true);
        }
        EventObservable.bindSubscriber(this, getEventObservable());
        onInitiateViewModel();
    }

    protected void onInitiateViewModel() {
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int menuRes = getOptionsMenuRes();
        boolean hasOptionsMenu = (menuRes > 0);
        if (hasOptionsMenu) {
            inflater.inflate(menuRes, menu);
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        onInitiateComponent(view);
        return view;
    }

    protected void onInitiateComponent(View containerView) {
    }

    @Override public void onDestroy() {
        if (presenter != null) {
            TagLogger.logDebug(">>> " + getClass() + " detach");
            getPresenter().detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        savedArguments = null;
        presenter = null;
        cartApplication = null;
        wrapper = null;
        super.onDestroy();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        if (savedArguments != null) {
            outState.putAll(savedArguments);
        }
        super.onSaveInstanceState(outState);
    }

    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void onError(com.mitalin.ui.event.uistateevent.Error error) {
        // A non-empty localized message is replaced by getMessage(); if the result is null or
        // empty, the default error string is shown. Example: a throwable with no message shows
        // default_error_message_new.
        String message = error.getThrowable().getLocalizedMessage();

        if (org.apache.commons.lang3.StringUtils.isNotEmpty(message)) {
            message = error.getThrowable().getMessage();
        }
        if (org.apache.commons.lang3.StringUtils.isEmpty(message)) {
            message = getString(R.string.default_error_message_new);
        }

        Toast.makeText(getContext(), message, Toast.LENGTH_LONG)
            .show();
    }

    /**
     * Up acts like the activity's Back, and every item is reported as handled.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return true;
    }
}
