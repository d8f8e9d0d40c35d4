/*
 * Orders tab. Its view model comes from the wrapper's provider and holds the paging state. After
 * create, the chat badge stream is started once. Every resume sets the screen name and reloads the
 * first page. Load-more requests continue paging, and a tapped order opens its web page with the
 * source "my orders".
 */
package com.mitalin.ui.module.orders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.order.list.OrderListComponent;
import com.mitalin.ui.event.IntentOpenOrderStatus;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.module.BaseFragment;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;

/**
 * The orders tab of the main screen: active and finished orders, more finished ones as the list
 * scrolls, and each order's page on a tap. The list is loaded again whenever the tab resumes.
 */
public class OrderListFragment extends BaseFragment {

  /**
   * Set in onInitiateViewModel and used by later lifecycle steps and the event handlers, so it
   * must be assigned before onDidCreate.
   */
  @VisibleForTesting OrderListViewModel orderListViewModel;

  @Override protected int getLayoutResId() {
    return R.layout.fragment_order_list;
  }

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    orderListViewModel = wrapper.getViewModelProvider().get(OrderListViewModel.class);
  }

  @Override protected void onInitiateComponent(@NonNull View view) {
    ComponentProviders.of(this).add(OrderListComponent.class, view.findViewById(R.id.component_order_list));
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    // Badge events for the listed orders arrive on this fragment's channel.
    orderListViewModel.subscribeNewMessage(getEventObservable());
  }

  @Override public void onDidResume() {
    super.onDidResume();
    SegmentTracker.setScreen("my orders");
    // getOrders resets paging to the first page, so returning from an order rebuilds the list from
    // the top.
    orderListViewModel.getOrders(getEventObservable());
  }

  @Subscribe(OrderListComponent.class)
  public void onLoadMore(IntentLoadMore intentLoadMore) {
    // Requests the page after the last one that came back with orders.
    orderListViewModel.loadMoreOrders(getEventObservable());
  }

  @Subscribe(OrderListComponent.class)
  public void intentOpenOrderStatus(IntentOpenOrderStatus intentOpenOrderStatus) {
    // Only the order number and the source are passed; the page loads the rest.
    OrderWebContentActivityRouter router =
        OrderWebContentActivityRouter.newInstance(intentOpenOrderStatus.getOrder().number);
    router.putSource("my orders");
    wrapper.startActivity(router.create(getContext()));
  }
}
