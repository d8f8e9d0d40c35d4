/*
 * Shows the reorder-quickly entry only while a user is loaded. It starts hidden on create, turns
 * visible on UserLoaded and is hidden again on UserUnloaded. Both handlers subscribe under
 * UiStateEvent.class with keepAlive set.
 */
package com.mitalin.ui.component.reorderquickly;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.event.uistateevent.UserUnloaded;

public class ReorderQuicklyComponent extends BaseComponent<ReorderQuicklyUiView> {
  public ReorderQuicklyComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @Override public void onCreate() {
    super.onCreate();
    getUiView().hide();
  }

  @NonNull @Override public ReorderQuicklyUiView onCreateView(View view, EventObservable eventObservable) {
    return new ReorderQuicklyUiView(view, eventObservable);
  }

  /**
   * Repeated UserLoaded events just call show again; the handlers keep no state, so the last of
   * these events received decides visibility.
   */
  @Subscribe(value = UiStateEvent.class, keepAlive = true) public void onUserLoaded(
      UserLoaded userLoaded) {
    getUiView().show();
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true) public void onUserUnloaded(
      UserUnloaded userUnloaded) {
    getUiView().hide();
  }
}
