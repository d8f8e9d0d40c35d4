/*
 * Routes tracking links into the delivery tracker screen. A Loaded<String> event emitted on the
 * channel keyed by this class carries the link, and that link is passed to
 * DeliveryTrackerUiView.loadWebView. onCreateView supplies that view, built on the component's
 * event stream.
 */
package com.mitalin.ui.component.delivery.tracker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

import org.apache.commons.lang3.StringUtils;

public class DeliveryTrackerComponent extends BaseComponent<DeliveryTrackerUiView> {

  public DeliveryTrackerComponent(@NonNull View parent, @NonNull LifecycleOwner owner) {
    super(parent, owner);
  }

  @Subscribe(DeliveryTrackerComponent.class)
  public void subscribeTrackingUrl(Loaded<String> trackerLink) {
    // The web view loads only when StringUtils.isNotEmpty accepts the link; otherwise the event is ignored.
    if (StringUtils.isNotEmpty(trackerLink.getData())) {
      // The link is read again from the event rather than kept from the check above.
      getUiView().loadWebView(trackerLink.getData());
    }
  }

  @NonNull @Override
  public DeliveryTrackerUiView onCreateView(View view, EventObservable eventObservable) {
    return new DeliveryTrackerUiView(view, eventObservable);
  }

}
