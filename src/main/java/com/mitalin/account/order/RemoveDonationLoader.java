/*
 * Removes the donation from an order through the order service, keyed by the order number, then
 * copies each returned order's fields onto the order passed to the constructor and emits that same
 * instance.
 */
package com.mitalin.account.order;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.util2.OrderHelper;

import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

public class RemoveDonationLoader extends UseCase<Order> {

  @NonNull
  private Order order;

  public RemoveDonationLoader(@NonNull Order order) {
    this.order = order;
  }

  @Override
  @NonNull
  public Observable<Order> observe2() {
    return orderService().removeDonation(order.number)
                         .map(this::applyOrderUpdate);
  }

  private OrderService orderService() {
    return ServiceLocator.getService(OrderService.class);
  }

  /**
   * The parameter shadows the field, so this.order is the copy target.
   */
  private Order applyOrderUpdate(Order order) throws Exception {
    OrderHelper.copyOrderFields(order, this.order);
    return this.order;
  }
}
