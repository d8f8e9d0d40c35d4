package com.mitalin.ui.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.snackbar.Snackbar;
import com.mitalin.happyarch.EventObservable;

/**
 * A screen of its own shown as an indefinite snackbar at the bottom of an activity, with its own
 * lifecycle, event channel and view models. show() builds it: the layout of getLayoutResId goes
 * into the snackbar, the @Subscribe handlers of the dialog and of its wrapper are bound,
 * onInitiateComponent and onCreate run, and it stays resumed until dismiss(), or until its
 * activity is destroyed, which destroys it.
 */
public abstract class BaseSnackbarDialog implements LifecycleOwner, ViewModelStoreOwner {

  public WrapperSnackbar wrapper;
  private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
  private final ViewModelStore viewModelStore = new ViewModelStore();
  private Activity activity;
  private Snackbar snackbar;
  private final LifecycleEventObserver activityObserver = (source, event) -> {
    if (event == Lifecycle.Event.ON_DESTROY) {
      dismiss();
    }
  };

  protected abstract int getLayoutResId();

  public void show(@NonNull Activity activity) {
    this.activity = activity;
    wrapper = new WrapperSnackbar(this);
    EventObservable.bindSubscriber(this, getEventObservable());
    EventObservable.bindSubscriber(wrapper, getEventObservable());

    View content = activity.findViewById(android.R.id.content);
    snackbar = Snackbar.make(content, "", Snackbar.LENGTH_INDEFINITE);
    ViewGroup snackbarLayout = (ViewGroup) snackbar.getView();
    snackbarLayout.removeAllViews();
    snackbarLayout.setPadding(0, 0, 0, 0);
    View view = LayoutInflater.from(activity).inflate(getLayoutResId(), snackbarLayout, false);
    snackbarLayout.addView(view);
    onInitiateComponent(view);

    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    onCreate();
    snackbar.show();
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    if (activity instanceof LifecycleOwner) {
      ((LifecycleOwner) activity).getLifecycle().addObserver(activityObserver);
    }
  }

  public void onInitiateComponent(@NonNull View view) {
  }

  public void onCreate() {
  }

  /**
   * Hides the snackbar and ends the dialog: its lifecycle is destroyed, which ends its event
   * channel, and its view models are cleared. Does nothing when it is not shown.
   */
  public void dismiss() {
    if (snackbar == null) {
      return;
    }
    snackbar.dismiss();
    snackbar = null;
    if (activity instanceof LifecycleOwner) {
      ((LifecycleOwner) activity).getLifecycle().removeObserver(activityObserver);
    }
    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    viewModelStore.clear();
    wrapper.clear();
  }

  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  public Activity getActivity() {
    return activity;
  }

  public Application getApplication() {
    return activity == null ? null : activity.getApplication();
  }

  public Context getContext() {
    return activity;
  }

  @NonNull
  @Override
  public Lifecycle getLifecycle() {
    return lifecycleRegistry;
  }

  @NonNull
  @Override
  public ViewModelStore getViewModelStore() {
    return viewModelStore;
  }
}
