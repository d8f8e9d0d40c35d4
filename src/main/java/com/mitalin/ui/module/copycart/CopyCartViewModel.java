/*
 * Looks up the source order for a given order, then checks which of its items are still available,
 * and emits the result to CopyCartComponent as a Loaded event. The two use cases run in sequence,
 * and the found source order feeds the availability check. A single subscription field is shared
 * across calls, and each call disposes the previous subscription before it starts a new one.
 */
package com.mitalin.ui.module.copycart;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.order.request.CopyCart;
import com.mitalin.order.request.LastKnownOrder;
import com.mitalin.order.request.PreviousOrder;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.copycart.CopyCartComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;

public class CopyCartViewModel extends BaseViewModel {
  /**
   * Holds the subscription of the latest getAvailableItems call, so a new call can dispose the old
   * one.
   */
  private Disposable getAvailableItemsDisposable;

  public CopyCartViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Swaps the arguments, so CopyCart receives the source order first and the current order second.
   */
  private UseCase createSwappedAvailableItemsUseCase(Order order, Order sourceOrder)
    throws Exception {
    return createGetAvailableItemsUseCase(sourceOrder, order);
  }

  public CopyCart createGetAvailableItemsUseCase(Order order, Order sourceOrder) {
    return NewInstanceProvider.create(CopyCart.class, new CopyCart(order, sourceOrder));
  }

  public LastKnownOrder createGetListOrderFromPreferencesUseCase() {
    return NewInstanceProvider.create(LastKnownOrder.class, new LastKnownOrder(getApplication()));
  }

  /**
   * The PreviousOrder use case gets a LastKnownOrder use case built on the application, which it
   * can use to find the source order.
   */
  public PreviousOrder createGetSourceOrderForCopyCartUseCase(Order order) {
    return NewInstanceProvider.create(PreviousOrder.class,
      new PreviousOrder(order, createGetListOrderFromPreferencesUseCase()));
  }

  public void getAvailableItems(EventObservable eventObservable, Order order) {
    // Disposing first means only the latest call can emit Loaded; an earlier, slower request
    // cannot overwrite it.
    DisposableUtils.dispose(getAvailableItemsDisposable);
    // The source order found by PreviousOrder (it) feeds the CopyCart check. Each payload reaches
    // the component as a Loaded event.
    getAvailableItemsDisposable = createGetSourceOrderForCopyCartUseCase(order).concatMap2(
      it -> createSwappedAvailableItemsUseCase(order, it))
      .subscribeNext(copyCartPayload -> eventObservable.emit(CopyCartComponent.class,
        new Loaded<>(copyCartPayload)));
  }
}
