/*
 * Empty-state component for search results. Besides the inherited show and hide, it writes the
 * searched keyword into the message when a Loaded<String> event arrives and toggles the assortment
 * panel on HfcAssortmentLoaded. The show and keyword handlers use this class's own tag, while the
 * assortment handler shares the EmptyStateComponent tag.
 */
package com.mitalin.ui.component.emptystate.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.emptystate.EmptyStateComponent;
import com.mitalin.ui.event.uistateevent.HfcAssortmentLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;

public class EmptyStateSearchComponent extends EmptyStateComponent<EmptyStateSearchUiView> {

  public EmptyStateSearchComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  /**
   * Re-declared so that showing reacts to events under this component's own tag; the behaviour is
   * the parent's.
   */
  @Subscribe(EmptyStateSearchComponent.class)
  @Override public void onShowEmptyState(ShowEmptyState event) {
    super.onShowEmptyState(event);
  }

  @NonNull
  @Override
  public EmptyStateSearchUiView onCreateView(View view, EventObservable eventObservable) {
    return new EmptyStateSearchUiView(view, eventObservable);
  }

  @Subscribe(EmptyStateSearchComponent.class)
  public void onLoaded(Loaded<String> event) {
    getUiView().setKeyword(event.getData());
  }

  @Subscribe(EmptyStateComponent.class)
  public void onHfcAssortmentLoaded(HfcAssortmentLoaded event) {
    if (event.getData()) {
      getUiView().showHfcAssortment();
    } else {
      getUiView().hideHfcAssortment();
    }
  }
}
