/*
 * Shows or hides an empty-state view in response to UI-state events. The component builds its view
 * through onCreateView, then handlers reached through the UiStateEvent tag toggle that view's
 * visibility; subclasses keep these handlers and supply a richer view.
 */
package com.mitalin.ui.component.emptystate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.uistateevent.HideEmptyState;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class EmptyStateComponent<T extends BaseUiView> extends BaseComponent<T> {

  public EmptyStateComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @NonNull
  @Override public T onCreateView(View view, EventObservable eventObservable) {
    // The unchecked cast holds only while T is BaseUiView itself, so each subclass that narrows T
    // overrides this method, as the subclasses here do.
    return (T) new BaseUiView(view, eventObservable);
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onHideEmptyState(HideEmptyState event) {
    getUiView().hide();
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onShowEmptyState(ShowEmptyState event) {
    getUiView().show();
  }
}
