/*
 * Drives the popular-areas list from two events. A Loading event emitted under this component's
 * class shows the view, with its shimmer in place of the list. An OutOfCoverageLoaded event from
 * OutOfCoverageViewModel swaps back to the list and fills it with the config's location guides.
 */
package com.mitalin.ui.component.address.outofcoverage;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.OutOfCoverageConfig;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OutOfCoverageLoaded;
import com.mitalin.ui.module.outofcoverage.OutOfCoverageViewModel;

public class PopularAreasComponent extends BaseComponent<PopularAreasUiView> {
  public PopularAreasComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
    super(rootView, lifecycleOwner);
  }

  @NonNull @Override public PopularAreasUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new PopularAreasUiView(rootView, eventObservable);
  }

  @Subscribe(keepAlive = true, value = OutOfCoverageViewModel.class)
  public void fetchPopularAreasOnSubscribe(OutOfCoverageLoaded loaded) {
    // The loading state ends even when the event carries no data, so the shimmer does not stay up
    // on an empty result.
    getUiView().hideLoadingState();
    if (loaded.getData() != null)
      getUiView().setPopularAreas(((OutOfCoverageConfig) loaded.getData()).locationGuides);
  }

  @Subscribe(PopularAreasComponent.class)
  public void onLoading(Loading loading) {
    getUiView().show();
    getUiView().setLoadingState();
  }
}
