/*
 * Empty-state component for a lost connection. It reuses the parent's show and hide behaviour, and
 * its view emits a retry intent when the user taps the try-again button.
 */
package com.mitalin.ui.component.emptystate.noconnection;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.emptystate.EmptyStateComponent;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;

public class EmptyStateNoConnectionComponent extends EmptyStateComponent<EmptyStateNoConnectionUiView> {
  public EmptyStateNoConnectionComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  /**
   * Overridden only to attach a subscription keyed to this component's own class tag; the body
   * still shows the view through the parent.
   */
  @Subscribe(EmptyStateNoConnectionComponent.class)
  @Override public void onShowEmptyState(ShowEmptyState event) {
    super.onShowEmptyState(event);
  }

  @NonNull
  @Override
  public EmptyStateNoConnectionUiView onCreateView(View view, EventObservable eventObservable) {
    return new EmptyStateNoConnectionUiView(view, eventObservable);
  }
}
