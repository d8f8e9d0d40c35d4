/*
 * Adapts a BaseSnackbarDialog to WrapperContext, so code written against the wrapper can reach the
 * dialog's context, activity, view models and event stream. The static Transformer constants
 * choose which owner supplies an EventObservable, ViewModelProvider or FragmentManager, and the
 * no-argument getters pass the SELF variants to WrapperContextDefaults. Most other methods also
 * forward to WrapperContextDefaults with this, while activity launches go through the dialog's
 * activity. clear() drops the dialog reference, and methods that call baseSnackbarDialog directly
 * must not run after it.
 */
package com.mitalin.ui.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.event.uistateevent.IntentShowOutOfTimeDialog;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.util.NullSafeUtils;

public class WrapperSnackbar implements WrapperContext {
  public static final NullSafeUtils.Transformer<WrapperSnackbar, EventObservable> EVENT_OBSERVABLE_SELF_OWNER = wrapperSnackbar -> EventObservable.get(wrapperSnackbar.baseSnackbarDialog);
  /**
   * Casts the dialog's activity to LifecycleOwner, so that activity must implement it.
   */
  public static final NullSafeUtils.Transformer<WrapperSnackbar, EventObservable> EVENT_OBSERVABLE_ACTIVITY_OWNER = wrapperSnackbar -> EventObservable.get((LifecycleOwner) wrapperSnackbar.baseSnackbarDialog.getActivity());
  /**
   * Keys view models to the dialog itself and creates them with the AndroidViewModelFactory for
   * the wrapper's application.
   */
  public static final NullSafeUtils.Transformer<WrapperSnackbar, ViewModelProvider> VIEW_MODEL_PROVIDER_SELF_OWNER = wrapperSnackbar -> new ViewModelProvider(wrapperSnackbar.baseSnackbarDialog, ViewModelProvider.AndroidViewModelFactory.getInstance(wrapperSnackbar.getApplication()));
  /**
   * Uses the one-argument constructor, so the activity as ViewModelStoreOwner determines the
   * factory instead of an explicit AndroidViewModelFactory.
   */
  public static final NullSafeUtils.Transformer<WrapperSnackbar, ViewModelProvider> VIEW_MODEL_PROVIDER_ACTIVITY_OWNER = wrapperSnackbar -> new ViewModelProvider((ViewModelStoreOwner) wrapperSnackbar.baseSnackbarDialog.getActivity());
  /**
   * Requires the dialog's Application to implement ViewModelStoreOwner, or the cast fails.
   */
  public static final NullSafeUtils.Transformer<WrapperSnackbar, ViewModelProvider> VIEW_MODEL_PROVIDER_APPLICATION_OWNER = wrapperSnackbar -> new ViewModelProvider((ViewModelStoreOwner) wrapperSnackbar.baseSnackbarDialog.getApplication(), ViewModelProvider.AndroidViewModelFactory.getInstance(wrapperSnackbar.getApplication()));
  /**
   * Reads the support FragmentManager of the dialog's activity, so that activity must be an
   * AppCompatActivity.
   */
  public static final NullSafeUtils.Transformer<WrapperSnackbar, FragmentManager> FRAGMENT_MANAGER_SELF_OWNER = wrapperSnackbar -> ((AppCompatActivity) wrapperSnackbar.baseSnackbarDialog.getActivity()).getSupportFragmentManager();

  @VisibleForTesting
  BaseSnackbarDialog baseSnackbarDialog;

  public WrapperSnackbar(BaseSnackbarDialog baseSnackbarDialog) {
    this.baseSnackbarDialog = baseSnackbarDialog;
  }

  @Override
  public void clear() {
    // After this call, getApplication and getContext still go through mapOrNull. finish,
    // getIntent, the start methods and the transformers dereference the field directly, so they
    // must not be called after clear.
    this.baseSnackbarDialog = null;
  }

  @Override
  public void finish() {
    this.baseSnackbarDialog.dismiss();
  }

  @Override
  public Application getApplication() {
    return NullSafeUtils.mapOrNull(this.baseSnackbarDialog, BaseSnackbarDialog::getApplication);
  }

  @Override
  public Context getContext() {
    return NullSafeUtils.mapOrNull(this.baseSnackbarDialog, BaseSnackbarDialog::getContext);
  }

  @Override
  public EventObservable getEventObservable() {
    return this.getEventObservable(EVENT_OBSERVABLE_SELF_OWNER);
  }

  @Override
  public FragmentManager getFragmentManager() {
    // Resolves to the activity's support FragmentManager through FRAGMENT_MANAGER_SELF_OWNER,
    // which is also where the out-of-time dialog is added.
    return this.getFragmentManager(FRAGMENT_MANAGER_SELF_OWNER);
  }

  @Override
  public Intent getIntent() {
    return NullSafeUtils.mapOrNull(this.baseSnackbarDialog.getActivity(), Activity::getIntent);
  }

  @Override
  public ViewModelProvider getViewModelProvider() {
    return getViewModelProvider(VIEW_MODEL_PROVIDER_SELF_OWNER);
  }

  @Override
  public void onBackPressed() {

  }

  /**
   * Has no body, so setResult(int), which reaches this method with null data, also has no effect
   * for this wrapper.
   */
  @Override
  public void setResult(int resultCode, Intent data) {

  }

  @Override
  public void startActivities(Intent[] intents) {
    // Launches run from the dialog's host activity, not from the dialog's own context.
    NullSafeUtils.consumeIfPresent(this.baseSnackbarDialog.getActivity(), activity -> activity.startActivities(intents));
  }

  @Override
  public void startActivity(Intent intent) {
    NullSafeUtils.consumeIfPresent(this.baseSnackbarDialog.getActivity(), activity -> activity.startActivity(intent));
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    NullSafeUtils.consumeIfPresent(this.baseSnackbarDialog.getActivity(), activity -> activity.startActivityForResult(intent, requestCode));
  }

  @Override
  public EventObservable getEventObservable(NullSafeUtils.Transformer ownerTransformer) {
    // Takes a raw Transformer, so the caller's transformer must accept a WrapperSnackbar, as the
    // constants above do.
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
    // Re-declares the subscription and delegates, so the dialog is added to the activity's support
    // FragmentManager under OutOfTimeDialogFragment.TAG.
    WrapperContextDefaults.intentShowOutOfTimeDialog(this, event);
  }

  @Override
  public void setResult(int resultCode) {
    WrapperContextDefaults.setResult(this, resultCode);
  }
}
