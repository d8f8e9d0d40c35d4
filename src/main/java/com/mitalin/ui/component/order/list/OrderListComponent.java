/*
 * Turns order-list events into calls on OrderListUiView. Loading shows progress, and a Loaded
 * response with any active or finished orders fills the list. A response with no orders shows the
 * empty state, and a null response hides the view. Load-more results append finished orders, and a
 * single reloaded order updates its active row. Chat badges are passed on only when they carry a
 * channel URL. Every subscription listens on this component's channel except the badge one, which
 * listens on UiStateEvent.
 */
package com.mitalin.ui.component.order.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.response.MyOrderResponse;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.uistateevent.LoadMoreOrderLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.util.NullSafeUtils;

import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class OrderListComponent extends BaseComponent<OrderListUiView> {

  public OrderListComponent(
      @NonNull View root, @NonNull LifecycleOwner lifecycleOwner) {
    super(root, lifecycleOwner);
  }

  @Subscribe(keepAlive = true, value = {
      UiStateEvent.class
  })
  public void subscribeChatBadge(final ChatBadge badge) {
    // StringUtils.isEmpty is true for null as well as "", so badges without a channel URL never
    // reach the view, which keys badges by that URL.
    if(StringUtils.isEmpty(badge.getChannelUrl())){
      return;
    }
    getUiView().setChatBadge(badge);
  }

  @Subscribe(OrderListComponent.class)
  public void subscribeLoaded(Loaded<MyOrderResponse> myOrderResponseLoaded) {
    if (myOrderResponseLoaded.getData() != null) {
      Locale locale = myOrderResponseLoaded.getData().locale;
      List<Order> activeOrders = myOrderResponseLoaded.getData().activeOrders;
      // A missing pastOrder is treated the same as having no finished orders.
      List<Order> finishedOrders = myOrderResponseLoaded.getData().pastOrder != null
          ? myOrderResponseLoaded.getData().pastOrder.orders : null;

      // Example: no active orders and three finished ones still shows the list; both null or empty
      // falls to the empty state.
      if (CollectionUtils.isNotEmpty(activeOrders) || CollectionUtils.isNotEmpty(finishedOrders)) {
        getUiView().show();
        getUiView().loadOrderList(activeOrders, finishedOrders, locale);
      } else {
        getUiView().showEmptyState();
      }
    } else {
      // A null payload hides the whole view rather than showing the empty state.
      getUiView().hide();
    }
  }

  @Subscribe(OrderListComponent.class)
  public void subscribeLoading(Loading loadingMyOrder) {
    getUiView().showProgress();
  }

  @Subscribe(OrderListComponent.class)
  public void subscribeLoadMoreOrder(LoadMoreOrderLoaded orderLoaded) {
    if (orderLoaded.getData() != null) {
      Locale locale = orderLoaded.getData().locale;
      List<Order> finishedOrders = orderLoaded.getData().pastOrder != null
          ? orderLoaded.getData().pastOrder.orders : null;

      // A null or empty page changes nothing, so the list stays as it was once paging runs out.
      if (CollectionUtils.isNotEmpty(finishedOrders)) {
        getUiView().loadMoreOrder(finishedOrders, locale);
      }
    }
  }

  @Subscribe(OrderListComponent.class)
  public void subscribeOrderLoaded(OrderLoaded orderLoaded) {
    // Only a present order is forwarded to updateOrder.
    NullSafeUtils.consumeIfPresent(orderLoaded.getOrder(), this::updateOrder);
  }

  private void updateOrder(Order order) {
    getUiView().loadUpdateOrder(order);
  }

  @NonNull
  @Override
  public OrderListUiView onCreateView(View root, EventObservable eventObservable) {
    return new OrderListUiView(root, eventObservable);
  }
}
