/*
 * Wraps one Fragment behind WrapperContext. Most activity calls go to the host activity, which is
 * fetched from the fragment on each call, so they do nothing both after clear() and while the
 * fragment is detached. startActivity and startActivityForResult go through the fragment itself
 * instead. The owner-based getters and the string, preference and result helpers hand this wrapper
 * to WrapperContextDefaults, and the no-argument getters pass the SELF_OWNER constants as the
 * owner.
 */
package com.mitalin.ui.module;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.event.uistateevent.IntentShowOutOfTimeDialog;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.util.NullSafeUtils;

/**
 * Adapts a fragment to WrapperContext. After clear(), getApplication, getContext and getActivity
 * return null and the activity calls do nothing.
 */
public class WrapperFragment implements WrapperContext {
  /**
   * SELF_OWNER variants scope to the fragment itself.
   */
  public static final NullSafeUtils.Transformer<WrapperFragment, EventObservable> EVENT_OBSERVABLE_SELF_OWNER = wrapperFragment -> EventObservable.get(wrapperFragment.fragment);
  /**
   * View models sit in the fragment's own store, so they are dropped with the fragment rather than
   * shared with the host activity. The application is reached through the host activity, so the
   * fragment must be attached for it to be non-null.
   */
  public static final NullSafeUtils.Transformer<WrapperFragment, ViewModelProvider> VIEW_MODEL_PROVIDER_SELF_OWNER = wrapperFragment -> new ViewModelProvider(wrapperFragment.fragment, ViewModelProvider.AndroidViewModelFactory.getInstance(wrapperFragment.getApplication()));
  /**
   * The host activity's support fragment manager, where the screen's dialogs are shown.
   */
  public static final NullSafeUtils.Transformer<WrapperFragment, FragmentManager> FRAGMENT_MANAGER_SELF_OWNER = wrapperFragment -> wrapperFragment.fragment.requireActivity().getSupportFragmentManager();

  /**
   * Package-private only for tests; clear() sets it to null.
   */
  @VisibleForTesting
  Fragment fragment;

  public WrapperFragment(Fragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Null after clear(), and also whenever Fragment.getActivity is null, as before attach or after
   * detach.
   */
  public FragmentActivity getActivity() {
    return NullSafeUtils.mapOrNull(this.fragment, Fragment::getActivity);
  }

  /**
   * Unlike the other accessors this has no null check. After clear() it throws
   * NullPointerException, and Fragment.getParentFragmentManager throws IllegalStateException when
   * the fragment is not in a fragment manager.
   */
  public FragmentManager getParentFragmentManager() {
    return this.fragment.getParentFragmentManager();
  }

  @Override
  public void clear() {
    this.fragment = null;
  }

  @Override
  public void finish() {
    // Finishes the whole host activity, not just this fragment.
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  @Override
  public Application getApplication() {
    return NullSafeUtils.mapOrNull(getActivity(), FragmentActivity::getApplication);
  }

  @Override
  public Context getContext() {
    // Fragment.getContext is null while the fragment is detached, so a null here does not prove
    // that clear() was called.
    return NullSafeUtils.mapOrNull(this.fragment, Fragment::getContext);
  }

  @Override
  public EventObservable getEventObservable() {
    return getEventObservable(EVENT_OBSERVABLE_SELF_OWNER);
  }

  @Override
  public FragmentManager getFragmentManager() {
    return getFragmentManager(FRAGMENT_MANAGER_SELF_OWNER);
  }

  @Override
  public Intent getIntent() {
    // The fragment has no intent of its own; this is the host activity's intent, which holds the
    // activity's extras, not the fragment's arguments.
    return NullSafeUtils.mapOrNull(getActivity(), FragmentActivity::getIntent);
  }

  @Override
  public ViewModelProvider getViewModelProvider() {
    return getViewModelProvider(VIEW_MODEL_PROVIDER_SELF_OWNER);
  }

  @Override
  public void onBackPressed() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.onBackPressed();
    }
  }

  @Override
  public void setResult(int resultCode, Intent data) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.setResult(resultCode, data);
    }
  }

  @Override
  public void startActivities(Intent[] intents) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.startActivities(intents);
    }
  }

  /**
   * Started through the fragment, so that its onActivityResult receives the results.
   */
  @Override
  public void startActivity(Intent intent) {
    if (this.fragment != null) {
      this.fragment.startActivity(intent);
    }
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    if (this.fragment != null) {
      this.fragment.startActivityForResult(intent, requestCode);
    }
  }

  @Override
  public EventObservable getEventObservable(NullSafeUtils.Transformer ownerTransformer) {
    return WrapperContextDefaults.getEventObservable(this, ownerTransformer);
  }

  @Override
  public FragmentManager getFragmentManager(NullSafeUtils.Transformer ownerTransformer) {
    return WrapperContextDefaults.getFragmentManager(this, ownerTransformer);
  }

  @Override
  public String getQuantityString(int pluralResId, int count, Object... objects) {
    return WrapperContextDefaults.getQuantityString(this, pluralResId, count, objects);
  }

  @Override
  public SharedPreferencesManager getSharedPreferencesManager() {
    return WrapperContextDefaults.getSharedPreferencesManager(this);
  }

  @Override
  public String getString(int resId) {
    return WrapperContextDefaults.getString(this, resId);
  }

  @Override
  public String getString(int resId, Object... arguments) {
    return WrapperContextDefaults.getString(this, resId, arguments);
  }

  @Override
  public String getStringHelper(int resId, Object[]... arguments) {
    return WrapperContextDefaults.getStringHelper(this, resId, arguments);
  }

  @Override
  public ViewModelProvider getViewModelProvider(NullSafeUtils.Transformer ownerTransformer) {
    return WrapperContextDefaults.getViewModelProvider(this, ownerTransformer);
  }

  @Subscribe(UiStateEvent.class)
  @Override
  public void intentShowOutOfTimeDialog(IntentShowOutOfTimeDialog event) {
    WrapperContextDefaults.intentShowOutOfTimeDialog(this, event);
  }

  @Override
  public void setResult(int resultCode) {
    // Unlike setResult(int, Intent) above, this goes through WrapperContextDefaults rather than
    // calling the host activity here.
    WrapperContextDefaults.setResult(this, resultCode);
  }
}
