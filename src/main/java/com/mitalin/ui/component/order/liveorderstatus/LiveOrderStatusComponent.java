package com.mitalin.ui.component.order.liveorderstatus;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.LiveOrderStatusPayload;
import com.mitalin.order.request.RecentOrders;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.ChatBadge;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.List;

/**
 * The home screen's cards of the user's live orders, one page each: hidden while loading, on an
 * error or with no orders. Chat badges of the orders' channels update their cards.
 */
public class LiveOrderStatusComponent extends BaseComponent<LiveOrderStatusUiView> {

  private Disposable firstLoadDisposable;

  public LiveOrderStatusComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
    super(rootView, lifecycleOwner);
  }

  /**
   * The home screen adds the cards' row once the first live orders have arrived, so this component
   * comes too late for them: it loads the live orders (orders/recent) itself for its first display.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    firstLoadDisposable = new RecentOrders().observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(payload -> showLiveOrderStatus(payload.getLiveOrderStatusPayloads()), Functions.emptyConsumer());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    DisposableUtils.dispose(firstLoadDisposable);
  }

  private void showLiveOrderStatus(List<LiveOrderStatusPayload> payloads) {
    if (payloads == null || payloads.isEmpty()) {
      getUiView().hide();
    } else {
      getUiView().show();
      getUiView().showLiveOrderStatus(payloads);
    }
  }

  @Subscribe(LiveOrderStatusComponent.class)
  public void subscribeLoading(Loading loading) {
    getUiView().hide();
  }

  @Subscribe(LiveOrderStatusComponent.class)
  public void subscribeError(Error error) {
    getUiView().hide();
  }

  @Subscribe(LiveOrderStatusComponent.class)
  public void subscribeLoaded(Loaded<List<LiveOrderStatusPayload>> loaded) {
    DisposableUtils.dispose(firstLoadDisposable);
    showLiveOrderStatus(loaded.getData());
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeChatBadge(ChatBadge chatBadge) {
    if (chatBadge.getChannelUrl() != null) {
      getUiView().setChatBadge(chatBadge);
    }
  }

  @NonNull
  @Override
  public LiveOrderStatusUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new LiveOrderStatusUiView(rootView, eventObservable);
  }
}
