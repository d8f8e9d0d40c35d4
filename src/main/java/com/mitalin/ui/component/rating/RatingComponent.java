/*
 * Turns each Loaded event carrying a rating payload into one of three view states. A payload with
 * an empty snd list gets the general layout, a non-empty list gets the snd layout, and a null
 * payload hides the view. The RatingUiView it drives is built in onCreateView.
 */
package com.mitalin.ui.component.rating;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.RatingAndQuestionPayload;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class RatingComponent extends BaseComponent<RatingUiView> {
  public RatingComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
    super(rootView, lifecycleOwner);
  }

  @Subscribe(RatingComponent.class)
  public void subscribeRatingComponent(Loaded<RatingAndQuestionPayload> loaded) {
    RatingAndQuestionPayload ratingAndQuestionPayload = loaded.getData();
    // A non-null payload must also return a non-null snd list, because both branches call isEmpty
    // on it.
    if (ratingAndQuestionPayload != null && ratingAndQuestionPayload.getSndList().isEmpty()) {
      getUiView().showPayloadGeneralAndReplacement(loaded.getData());
    } else if (ratingAndQuestionPayload != null && !ratingAndQuestionPayload.getSndList().isEmpty()) {
      getUiView().showSNDPayload(ratingAndQuestionPayload);
    } else {
      getUiView().hide();
    }
  }

  @NonNull @Override public RatingUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new RatingUiView(rootView, eventObservable);
  }
}
