package com.mitalin.ui.module.orders;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.AndroidViewModel;

import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.order.request.CompletedOrders;
import com.mitalin.search.usecase.chat.ChatBadgeObserver;
import com.mitalin.snowflakes.hoverfly.response.MyOrderResponse;
import com.mitalin.ui.component.order.list.OrderListComponent;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.LoadMoreOrderLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Loads the orders tab: the first page of v2/orders/mine (active and finished orders) as Loaded,
 * the next pages of finished orders as LoadMoreOrderLoaded, and the chat badges of the orders.
 */
public class OrderListViewModel extends AndroidViewModel {

  private Disposable getOrdersDisposable;

  private Disposable subscribeNewMessageDisposable;

  /**
   * 1-based page of the next request; it moves on only after a page with orders has loaded.
   */
  @VisibleForTesting int page = 1;

  public OrderListViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Loads the first page again. Loading goes out only when a list is already shown, so that it
   * restarts the paging and drops the finished orders shown.
   */
  public void getOrders(EventObservable eventObservable) {
    DisposableUtils.dispose(getOrdersDisposable);
    if (page > 1) {
      eventObservable.emit(OrderListComponent.class, new Loading());
    }
    page = 1;
    getOrdersDisposable = createGetOrdersUseCase(page).subscribeWithError(
        response -> onOrdersLoaded(eventObservable, response),
        throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  public void loadMoreOrders(EventObservable eventObservable) {
    DisposableUtils.dispose(getOrdersDisposable);
    getOrdersDisposable = createGetOrdersUseCase(page).subscribeWithError(
        response -> onOrdersLoaded(eventObservable, response),
        throwable -> eventObservable.emit(UiStateEvent.class, new Error(throwable)));
  }

  private void onOrdersLoaded(EventObservable eventObservable, MyOrderResponse response) {
    if (page == 1) {
      eventObservable.emit(OrderListComponent.class, new Loaded<>(response));
    } else {
      eventObservable.emit(OrderListComponent.class, new LoadMoreOrderLoaded(response));
    }
    if (CollectionUtils.isNotEmpty(response.activeOrders) || response.pastOrder != null && CollectionUtils.isNotEmpty(response.pastOrder.orders)) {
      page++;
    }
  }

  public void subscribeNewMessage(EventObservable eventObservable) {
    DisposableUtils.dispose(subscribeNewMessageDisposable);
    createSubscribeNewMessageUseCase().subscribeObserver(new Observer<ChatBadge>() {
      @Override public void onSubscribe(Disposable d) {
        subscribeNewMessageDisposable = d;
      }

      @Override public void onNext(ChatBadge chatBadge) {
        eventObservable.emit(UiStateEvent.class, chatBadge);
      }

      @Override public void onError(Throwable error) {
      }

      @Override public void onComplete() {
      }
    });
  }

  public CompletedOrders createGetOrdersUseCase(int page) {
    return NewInstanceProvider.create(CompletedOrders.class, new CompletedOrders(page));
  }

  public ChatBadgeObserver createSubscribeNewMessageUseCase() {
    return NewInstanceProvider.create(ChatBadgeObserver.class, new ChatBadgeObserver());
  }

  @Override protected void onCleared() {
    super.onCleared();
    DisposableUtils.disposeAll(this);
  }
}
