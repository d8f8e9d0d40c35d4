/*
 * Forwards live order status events tagged with LiveOrderStatusComponent to a host that implements
 * the nested Component callbacks. Each subscriber maps one event type to one callback, passing
 * along only the data the host needs. The plugin keeps no state of its own.
 */
package com.mitalin.ui.component.order.liveorderstatus;

import com.mitalin.happyarch.ComponentPlugin;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.LiveOrderStatusPayload;
import com.mitalin.ui.event.userinteractionevent.IntentDismissLiveOrderStatus;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;

import java.util.List;

/**
 * Live order cards of a host component: loading, the loaded orders (an empty or missing list hides
 * the cards), failures and a dismissed card arrive under LiveOrderStatusComponent and are handed to
 * the host.
 */
public class LiveOrderStatusPlugin extends ComponentPlugin<LiveOrderStatusPlugin.Component> {

  /**
   * Callbacks the host implements; each subscriber below calls exactly one of them per event.
   */
  public interface Component {
    void onLoadingLiveOrderStatus();
    void onErrorLiveOrderStatus(Throwable e);
    void onHideLiveOrderStatus();
    void onShowLiveOrderStatus(List<LiveOrderStatusPayload> liveOrderStatusPayloadList);
    void onDismissLiveOrderStatus(String orderNumber);
  }

  @Subscribe(LiveOrderStatusComponent.class)
  public void onLoading(Loading event) {
    component.onLoadingLiveOrderStatus();
  }

  @Subscribe(LiveOrderStatusComponent.class)
  public void onLoaded(Loaded<List<LiveOrderStatusPayload>> event) {
    List<LiveOrderStatusPayload> payloads = event.getData();
    // A null list and an empty list are treated alike, so onShowLiveOrderStatus only ever receives
    // at least one payload; for example, a Loaded carrying zero orders goes to
    // onHideLiveOrderStatus.
    if (payloads == null || payloads.isEmpty()) {
      component.onHideLiveOrderStatus();
    } else {
      component.onShowLiveOrderStatus(payloads);
    }
  }

  @Subscribe(LiveOrderStatusComponent.class)
  public void onError(Error event) {
    // The throwable from the event is handed to the host unchanged.
    component.onErrorLiveOrderStatus(event.getThrowable());
  }

  @Subscribe(LiveOrderStatusComponent.class)
  public void onDismiss(IntentDismissLiveOrderStatus event) {
    // Only the order number of the dismissed card reaches the host.
    component.onDismissLiveOrderStatus(event.getOrderNumber());
  }
}
