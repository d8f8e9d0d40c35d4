package com.mitalin.order.request;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.util.NullSafeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Collects product updates and, once no new update arrives for the delay, notifies an order change
 * once for each run of updates to the same order.
 */
public class CartProductUpdater extends UseCase<List<IntentUpdateProduct>> {
  private final Scheduler scheduler = Schedulers.io();
  private final ICartApplication cartApplication;
  @VisibleForTesting
  io.reactivex.disposables.Disposable disposable;
  @VisibleForTesting
  long delayMillis = 500;

  // Product updates waiting to be saved
  @VisibleForTesting
  List<IntentUpdateProduct> pendingProducts = new ArrayList<>();

  public CartProductUpdater(ICartApplication cartApplication) {
    this.cartApplication = cartApplication;
  }

  /**
   * The list is captured by reference, so products added before the delay ends are still flushed.
   * The flush runs on the main thread, as addProduct does, and what follows it on the scheduler, so
   * a later addProduct cancels a flush still waiting but never interrupts one under way.
   */
  @Override @NonNull public Observable<List<IntentUpdateProduct>> observe() {
    return Observable.just(pendingProducts)
        .subscribeOn(scheduler)
        .delay(delayMillis, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::setDisposable)
        .doOnNext(this::flushPendingProducts)
        .observeOn(scheduler);
  }

  private void setDisposable(io.reactivex.disposables.Disposable disposable) throws Exception {
    this.disposable = disposable;
  }

  private void flushPendingProducts(List list) throws Exception {
    Order lastUpdatedOrder = null;
    for (IntentUpdateProduct intent : (List<IntentUpdateProduct>) list) {
      // Skip consecutive updates for an order that was already notified
      if (lastUpdatedOrder != null && lastUpdatedOrder.equals(intent.getOrder())) continue;

      // Only adjacent repeats are skipped: updates for orders A, B, A notify three times.
      lastUpdatedOrder = intent.getOrder();

      NullSafeUtils.consumeIfPresent(lastUpdatedOrder, order -> notifyOrderChanged(order));
    }

    // The list is replaced rather than cleared, so the list already emitted is not changed
    // afterwards.
    pendingProducts = new ArrayList<>();
  }

  public void addProduct(IntentUpdateProduct hasProduct) {
    // Disposing the last subscription cancels its delayed flush, so adds less than 500 ms apart
    // push the notification back.
    DisposableUtils.dispose(disposable);

    pendingProducts.add(hasProduct);

    NullSafeUtils.consumeIfPresent(hasProduct.getOrder(), order -> updateCartCountdown(hasProduct, order));
  }

  private void updateCartCountdown(IntentUpdateProduct hasProduct, Order order) {
    // A missing product records id 0 in the countdown.
    final long productId = NullSafeUtils.mapOrDefault(hasProduct.getProduct(), product -> product.getVariant().remoteId, 0L);
    NullSafeUtils.consumeIfPresent(cartApplication.getEditingCart(order.number), cartProgress -> {
      // Action 0 increments the new-item counter, action 2 decrements it
      switch (hasProduct.getActionType()) {
        case 0:
          cartProgress.incrementNewAddedCounter();
          break;
        case 2:
          cartProgress.decrementNewAddedCounter();
          break;
      }
      // Runs for every action type, including those the switch leaves alone.
      cartProgress.addItemToUpdateCartCountdown(productId, hasProduct.getTotalItems());
    });
  }

  private void notifyOrderChanged(Order lastUpdatedOrder) {
    this.cartApplication.getEventBus().notifyCurrentOrderSet(this, lastUpdatedOrder);
  }
}
