/*
 * Shows a paged list of past orders in a PastOrderListComponent and turns that component's events
 * into navigation and loading. The stock location id and name and the supplier id come from the
 * extras that PastOrderFragment_ExtrasBinding copies in. The view model is fetched in
 * onInitiateViewModel. onViewCreated resets its page and asks for the first page, and each
 * IntentLoadMore asks for the next page; results come back through the event observable. Screen
 * tracking runs when the page becomes visible. If it was skipped because an id was still zero, it
 * runs again from onViewCreated.
 */
package com.mitalin.ui.module.pastorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.order.pastorderlist.PastOrderListComponent;
import com.mitalin.ui.event.IntentOpenActiveStore;
import com.mitalin.ui.event.IntentOpenPastOrder;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.module.BaseFragment;
import com.mitalin.ui.module.pastorder.detail.PastOrderDetailActivityRouter;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;

import org.apache.commons.collections4.CollectionUtils;

public class PastOrderFragment extends BaseFragment {

  @VisibleForTesting PastOrderViewModel pastOrderViewModel;
  long supplierId;
  String stockLocationName;
  long stockLocationId;
  /**
   * Set by trackPastOrderScreen when it skips tracking because an id is still 0, and cleared when
   * tracking succeeds, so onViewCreated knows to try again.
   */
  boolean isTrackPastOrderCancelled = false;

  @Subscribe(PastOrderListComponent.class)
  public void intentOpenPastOrder(IntentOpenPastOrder intentOpenPastOrder) {
    Order order = intentOpenPastOrder.getOrder();
    // The caller's stock location id goes into the base extras, and the order's own location goes
    // into separate extras, so the detail screen can compare the two.
    PastOrderDetailActivityRouter router = new PastOrderDetailActivityRouter(order.number, this.stockLocationId);
    // Only the first shipment's location is passed on. With no shipments those extras are left
    // out, and the detail screen keeps its field defaults for them.
    if (CollectionUtils.isNotEmpty(order.shipments)) {
      router.putPastOrderStockLocationId(order.shipments.get(0).stockLocationId);
      router.putPastOrderStockLocationName(order.shipments.get(0).stockLocationName);
    }
    router.putOrderStatus(order.state);
    startActivity(router.create(this.getActivity()));
  }

  @Subscribe(PastOrderListComponent.class)
  public void intentOpenStoreHome(IntentOpenActiveStore intentOpenActiveStore) {
    Intent intent = StoreHomeActivityRouter.newInstance()
        .create(wrapper.getActivity());
    // If store home is already in the task, the activities above it are finished instead of a
    // second copy being stacked on top.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    wrapper.startActivity(intent);
  }

  @Override protected void onInitiateComponent(@NonNull View view) {
    // Ties the list component to its view, so the @Subscribe methods here receive that component's
    // events.
    ComponentProviders.of(this).get(PastOrderListComponent.class, view.findViewById(R.id.component_list_past_orders));
  }

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    // onViewCreated and onLoadMore both dereference this field, so it must be set before either
    // runs.
    pastOrderViewModel = wrapper.getViewModelProvider().get(PastOrderViewModel.class);
  }

  @Subscribe(PastOrderListComponent.class)
  public void onLoadMore(IntentLoadMore userInteractionEvent) {
    // Requests whatever page the view model holds now. The page advances only on success, so a
    // load-more after a failure repeats the same page.
    pastOrderViewModel.getPastOrders(this.getEventObservable());
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_past_order;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A new view has an empty list, so it loads from the first page even when the retained view
    // model has moved on.
    pastOrderViewModel.page = 1;
    pastOrderViewModel.getPastOrders(this.getEventObservable());
    if (isTrackPastOrderCancelled) {
      trackPastOrderScreen();
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      trackPastOrderScreen();
    }
  }

  /* package */ void trackPastOrderScreen() {
    // Both ids must be non-zero, 0 being the field default when no extra has set them; for
    // example, supplierId 0 with stockLocationId 5 only raises the retry flag.
    if (stockLocationId != 0 && supplierId != 0) {
      isTrackPastOrderCancelled = false;
      SegmentTracker.trackOrderItems(stockLocationId, supplierId, stockLocationName);
      SegmentTracker.setScreen("past orders");
    } else {
      isTrackPastOrderCancelled = true;
    }
  }
}
