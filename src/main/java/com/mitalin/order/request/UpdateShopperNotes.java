/*
 * Sends a shopper's notes for one order to the order service and passes on the raw Retrofit
 * response, leaving status checks to the caller.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import io.reactivex.Observable;

import retrofit2.Response;

public class UpdateShopperNotes extends UseCase<Response<Void>> {
  private String orderNumber;
  private Long orderId;
  private String shopperNotes;

  public UpdateShopperNotes(String orderNumber, Long orderId, String shopperNotes) {
    this.orderNumber = orderNumber;
    this.orderId = orderId;
    this.shopperNotes = shopperNotes;
  }

  @NonNull
  @Override
  public Observable<Response<Void>> observe() {
    return getOrderService().updateShopperNotes(orderId, orderNumber, shopperNotes);
  }

  /**
   * Resolved from ServiceLocator on every call rather than kept in a field.
   */
  public OrderService getOrderService() {
    return ServiceLocator.getService(OrderService.class);
  }
}
