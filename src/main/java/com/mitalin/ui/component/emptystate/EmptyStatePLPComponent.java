/*
 * Empty-state component for a listing screen that also shows or hides an assortment panel inside
 * the empty view. Visibility of the whole view comes from the inherited handlers, while the panel
 * follows the boolean carried by HfcAssortmentLoaded events.
 */
package com.mitalin.ui.component.emptystate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.event.uistateevent.HfcAssortmentLoaded;

public class EmptyStatePLPComponent extends EmptyStateComponent<EmptyStatePLPUiView> {

  public EmptyStatePLPComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @NonNull
  @Override public EmptyStatePLPUiView onCreateView(View view, EventObservable eventObservable) {
    return new EmptyStatePLPUiView(view, eventObservable);
  }

  /**
   * Keyed to the EmptyStateComponent class tag, the same tag the search empty state uses for this
   * event.
   */
  @Subscribe(EmptyStateComponent.class)
  public void onHfcAssortmentLoaded(HfcAssortmentLoaded event) {
    if (event.getData()) {
      getUiView().showHfcAssortment();
    } else {
      getUiView().hideHfcAssortment();
    }
  }
}
