package com.mitalin.ui.module;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.event.uistateevent.IntentShowOutOfTimeDialog;
import com.mitalin.util.NullSafeUtils;

/**
 * What a screen (activity, fragment, snackbar dialog) offers to the code built on it: its
 * context, its event channel, its view models, its fragment manager and the activity calls.
 * Implementations forward the shared methods to {@link WrapperContextDefaults}. The wrapper is
 * bound to its screen's event channel, so intentShowOutOfTimeDialog answers
 * IntentShowOutOfTimeDialog emitted under UiStateEvent.
 */
public interface WrapperContext extends Wrapper {

  void clear();

  void finish();

  Application getApplication();

  Context getContext();

  EventObservable getEventObservable();

  FragmentManager getFragmentManager();

  Intent getIntent();

  ViewModelProvider getViewModelProvider();

  void onBackPressed();

  void setResult(int resultCode, Intent data);

  void startActivities(Intent[] intents);

  void startActivity(Intent intent);

  void startActivityForResult(Intent intent, int requestCode);

  EventObservable getEventObservable(NullSafeUtils.Transformer ownerTransformer);

  FragmentManager getFragmentManager(NullSafeUtils.Transformer ownerTransformer);

  String getQuantityString(int pluralResId, int count, Object... objects);

  SharedPreferencesManager getSharedPreferencesManager();

  String getString(int resId);

  String getString(int resId, Object... arguments);

  String getStringHelper(int resId, Object[]... arguments);

  ViewModelProvider getViewModelProvider(NullSafeUtils.Transformer ownerTransformer);

  void intentShowOutOfTimeDialog(IntentShowOutOfTimeDialog event);

  void setResult(int resultCode);
}
