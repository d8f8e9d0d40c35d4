/*
 * On the main thread, sets a slot on an order's first shipment, replaces the order in the cart
 * application's list, announces it as the current order on the event bus, and emits it. The
 * two-argument constructor leaves the slot null.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UpdateOrderSlot extends UseCase<Order> {
  private ICartApplication cartApplication;
  private Order order;
  private Slot slot;

  public UpdateOrderSlot(ICartApplication cartApplication, Order order, Slot slot) {
    this.cartApplication = cartApplication;
    this.order = order;
    this.slot = slot;
  }

  public UpdateOrderSlot(ICartApplication cartApplication, Order order) {
    this.cartApplication = cartApplication;
    this.order = order;
  }

  @NonNull @Override public Observable<Order> observe() {
    return executeOn(this::applySlotAndNotify, AndroidSchedulers.mainThread());
  }

  private void applySlotAndNotify(ObservableEmitter<Order> orderListener) {
    // Only the first shipment gets the slot. With no shipments, the order is stored and announced
    // unchanged. A null slot clears the first shipment's slot.
    if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(order.shipments)) order.shipments.get(0).slot = slot;

    cartApplication.updateOrderInList(order);
    cartApplication.getEventBus().notifyCurrentOrderSet(this, order);

    if (emitValue(orderListener, order)) {
      orderListener.onComplete();
    }
  }

  public void setOrder(Order order) {
    this.order = order;
  }
}
