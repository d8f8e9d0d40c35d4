/*
 * Shows or hides a row of newsfeed titles on the search screen in response to events. Loading
 * shows the spinner. A Loaded event with a non-empty list shows the titles. A null or empty list,
 * or an Error, hides the row. Loaded events from ProductSuggestionComponent also hide the row
 * while a suggestion payload is held, and bring it back when suggestions clear, but only if the
 * last newsfeed load had items. The fields isLoaded and suggestionResponse carry this state
 * between the two event streams, so the final visibility does not depend on which event arrives
 * first.
 */
package com.mitalin.ui.component.newsfeed.displayonsearchscreen;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.models.AutoSuggestionResponse;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.component.search.product.ProductSuggestionComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;

import java.util.List;

public class NewsfeedPreviewComponent extends BaseComponent<NewsfeedPreviewUiView> {

  /**
   * Holds the last non-null suggestion payload; while it is non-null, the preview stays hidden.
   */
  AutoSuggestionResponse suggestionResponse;
  /**
   * Stays null until the first newsfeed Loaded event arrives, then records whether that event
   * carried any items.
   */
  Boolean isLoaded;

  public NewsfeedPreviewComponent(@NonNull View rootView,
      @NonNull LifecycleOwner lifecycleOwner) {
    super(rootView, lifecycleOwner);
  }

  @Override @NonNull public NewsfeedPreviewUiView onCreateView(View rootView,
      EventObservable eventObservable) {
    return new NewsfeedPreviewUiView(rootView, eventObservable);
  }

  @Subscribe(NewsfeedPreviewComponent.class)
  public void subscribeLoadingEvent(Loading loading) {
    getUiView().showProgress();
    getUiView().show();
  }

  @Subscribe(NewsfeedPreviewComponent.class)
  public void subscribeLoadedEvent(Loaded<List<NewsfeedWithCard>> result) {
    if (result.getData() != null && !result.getData().isEmpty()) {
      isLoaded = true;
      getUiView().showNewsfeedPreview(result.getData());
      getUiView().show();
      getUiView().hideProgress();
    } else {
      isLoaded = false;
      getUiView().hide();
    }

    // While a suggestion response is held, the newsfeed load ends hidden.
    if (suggestionResponse != null) {
      getUiView().hide();
    }
  }

  @Subscribe(ProductSuggestionComponent.class)
  public void subscribeLoaded(Loaded<AutoSuggestionResponse> loaded) {
    if (loaded.getData() != null) {
      suggestionResponse = loaded.getData();
      getUiView().hide();
    } else {
      suggestionResponse = null;
      if (Boolean.TRUE.equals(isLoaded)) {
        getUiView().show();
      }
    }
  }

  @Subscribe(NewsfeedPreviewComponent.class)
  public void onError(com.mitalin.ui.event.uistateevent.Error error) {
    getUiView().hide();
  }
}
