/*
 * Wraps one BaseActivity behind WrapperContext so that code written against the interface can run
 * on an activity. Calls that touch the activity directly check the held reference for null first
 * and otherwise forward to it. The owner-based getters and the string, preference and result
 * helpers hand this wrapper to WrapperContextDefaults, and the no-argument getters pass the
 * matching SELF_OWNER constant below as the owner. The reference is the only state, and clear() is
 * the one place that drops it.
 */
package com.mitalin.ui.module;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.event.uistateevent.IntentShowOutOfTimeDialog;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.util.NullSafeUtils;

/**
 * Adapts a BaseActivity to WrapperContext. After clear(), getApplication and getContext return
 * null and the activity calls do nothing.
 */
public class WrapperActivity implements WrapperContext {
  /**
   * SELF_OWNER variants scope to the activity itself; APPLICATION_OWNER shares one view model
   * among all screens and requires the Application to implement ViewModelStoreOwner.
   */
  public static final NullSafeUtils.Transformer<WrapperActivity, EventObservable> EVENT_OBSERVABLE_SELF_OWNER = wrapperActivity -> EventObservable.get(wrapperActivity.activity);
  /**
   * Reads the activity field directly, so it needs a wrapper that has not been cleared. A new
   * provider is built on each call, but it sits on the activity's ViewModelStore, so asking it
   * twice for the same class returns the same view model while the activity lives.
   */
  public static final NullSafeUtils.Transformer<WrapperActivity, ViewModelProvider> VIEW_MODEL_PROVIDER_SELF_OWNER = wrapperActivity -> new ViewModelProvider(wrapperActivity.activity, ViewModelProvider.AndroidViewModelFactory.getInstance(wrapperActivity.getApplication()));
  /**
   * When the Application does not implement ViewModelStoreOwner the cast throws
   * ClassCastException; otherwise the view models outlive any single activity, since they sit in
   * the application's store.
   */
  public static final NullSafeUtils.Transformer<WrapperActivity, ViewModelProvider> VIEW_MODEL_PROVIDER_APPLICATION_OWNER = wrapperActivity -> new ViewModelProvider((ViewModelStoreOwner) wrapperActivity.activity.getApplication(), ViewModelProvider.AndroidViewModelFactory.getInstance(wrapperActivity.getApplication()));
  /**
   * Like the providers above, it dereferences the activity directly and so needs a wrapper that
   * has not been cleared.
   */
  public static final NullSafeUtils.Transformer<WrapperActivity, FragmentManager> FRAGMENT_MANAGER_SELF_OWNER = wrapperActivity -> wrapperActivity.activity.getSupportFragmentManager();

  /**
   * Package-private only so tests can set or read it; clear() sets it to null.
   */
  @VisibleForTesting
  BaseActivity activity;

  public WrapperActivity(BaseActivity activity) {
    this.activity = activity;
  }

  public BaseActivity getActivity() {
    return activity;
  }

  @Override
  public void clear() {
    // Dropping the reference lets the activity be collected even while other code still holds this
    // wrapper; each null-guarded call below then does nothing.
    this.activity = null;
  }

  @Override
  public void finish() {
    if (this.activity != null) {
      this.activity.finish();
    }
  }

  @Override
  public Application getApplication() {
    return NullSafeUtils.mapOrNull(this.activity, BaseActivity::getApplication);
  }

  @Override
  public Context getContext() {
    // The activity is its own Context, so this is null exactly when the wrapper has been cleared.
    return this.activity;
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
    return NullSafeUtils.mapOrNull(this.activity, BaseActivity::getIntent);
  }

  @Override
  public ViewModelProvider getViewModelProvider() {
    return getViewModelProvider(VIEW_MODEL_PROVIDER_SELF_OWNER);
  }

  @Override
  public void onBackPressed() {
    if (this.activity != null) {
      this.activity.onBackPressed();
    }
  }

  @Override
  public void setResult(int resultCode, Intent data) {
    if (this.activity != null) {
      this.activity.setResult(resultCode, data);
    }
  }

  @Override
  public void startActivities(Intent[] intents) {
    if (this.activity != null) {
      this.activity.startActivities(intents);
    }
  }

  @Override
  public void startActivity(Intent intent) {
    if (this.activity != null) {
      this.activity.startActivity(intent);
    }
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    if (this.activity != null) {
      this.activity.startActivityForResult(intent, requestCode);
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
    // calling the activity here.
    WrapperContextDefaults.setResult(this, resultCode);
  }
}
