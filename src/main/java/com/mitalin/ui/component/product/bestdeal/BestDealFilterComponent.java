/*
 * Sets the initially highlighted best-deal filter chip from a Loaded event tagged with this
 * component's class.
 */
package com.mitalin.ui.component.product.bestdeal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class BestDealFilterComponent extends BaseComponent<BestDealFilterUiView> {
  public BestDealFilterComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
    super(rootView, lifecycleOwner);
  }

  @Subscribe(BestDealFilterComponent.class)
  public void subscribeLoadedEvent(Loaded<String> event) {
    // A null filter is mapped to the "all" key. This mirrors the view, where clicking the all chip
    // emits a null filter, so a null round-trips back to the all chip.
    if (event.getData() == null) {
      getUiView().setDefaultSelected("all");
    } else {
      getUiView().setDefaultSelected(event.getData());
    }
  }

  @NonNull
  @Override
  public BestDealFilterUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new BestDealFilterUiView(rootView, eventObservable);
  }
}
