/*
 * Adds a donation to an order through the order service and merges the reply into the caller's
 * order object. observe2 sends the amount with the order number, and each emitted response is
 * copied onto the held order, which is what subscribers receive.
 */
package com.mitalin.account.order;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.util2.OrderHelper;

import com.mitalin.core.app.ServiceLocator;

import io.reactivex.Observable;

public class AddDonationLoader extends UseCase<Order> {

  @NonNull
  private final Order order;

  private final Integer donationAmount;

  public AddDonationLoader(@NonNull Order order, Integer donationAmount) {
    this.order = order;
    this.donationAmount = donationAmount;
  }

  @Override
  @NonNull
  public Observable<Order> observe2() {
    return orderService().addDonation(donationAmount, order.number)
                                      .map(this::applyOrderUpdate);
  }

  private OrderService orderService() {
    return ServiceLocator.getService(OrderService.class);
  }

  /**
   * Returns the held instance, not the reply, so callers keep a single updated object.
   */
  private Order applyOrderUpdate(Order order) throws Exception {
    OrderHelper.copyOrderFields(order, this.order);
    return this.order;
  }

}
