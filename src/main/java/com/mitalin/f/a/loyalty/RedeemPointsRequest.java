/*
 * Sends the redeem-points flag for an order's number to OrderService. When the updated order
 * arrives, its fields are copied into the Order given to the constructor, and that same instance
 * is emitted, so callers holding it see the change.
 */
package com.mitalin.f.a.loyalty;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.util2.OrderHelper;

import io.reactivex.Observable;

public class RedeemPointsRequest extends UseCase<Order> { private Boolean redeemPoints;
  @NonNull private Order order;

  public RedeemPointsRequest(@NonNull Order order, Boolean points) {
    this.order = order;
    this.redeemPoints = points;
  }

  @NonNull
  @Override
  public Observable<Order> observe2() {
    return getOrderService().addRedeemPoints(redeemPoints, order.number)
        .map(this::applyOrder);
  }

  private OrderService getOrderService() {
    return ServiceLocator.get(OrderService.class);
  }

  /**
   * The parameter shadows the field: the response order is passed first and the held order second
   * to copyOrderFields, then the held instance is returned.
   */
  private Order applyOrder(Order order) throws Exception {
    OrderHelper.copyOrderFields(order, this.order);
    return this.order;
  }
}
