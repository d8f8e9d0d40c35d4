/*
 * Saves a list of orders to shared preferences as JSON and saves one order's token as the current
 * one. It then hands the list to the cart application as pending orders and emits the JSON. The
 * chosen order is the first one matching the saved stock location, or else the first in the list.
 */
package com.mitalin.order.request;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.common.GsonProvider;
import com.mitalin.search.UseCase;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.models.OrderResponse;
import com.mitalin.snowflakes.hoverfly.models.Order;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaveOrdersUseCase extends UseCase<String> {
  private ICartApplication cartApplication;
  private List<Order> orders;

  /**
   * The varargs are copied into a new list, while the List constructor keeps the caller's list
   * itself.
   */
  public SaveOrdersUseCase(ICartApplication cartApplication, Order... orders) {
    this.cartApplication = cartApplication;
    this.orders = new ArrayList<>(Arrays.asList(orders));
  }

  public SaveOrdersUseCase(ICartApplication cartApplication, List<Order> orders) {
    this.cartApplication = cartApplication;
    this.orders = orders;
  }

  @NonNull @Override public Observable<String> observe() {
    return execute(this::saveOrders);
  }

  private SharedPreferencesManager sharedPreferences() {
    return SharedPreferencesManager.getInstance();
  }

  private void saveOrders(ObservableEmitter<String> emitter) {
    OrderResponse orderResponse = new OrderResponse(this.orders);
    String json = GsonProvider.getGson().toJson(orderResponse);
    // The JSON holds every order and is stored before any token is chosen.
    sharedPreferences().saveOrderJSON(json);
    boolean orderSaved = false;
    long stockLocationId = this.sharedPreferences().getStockLocationId();
    // Prefer the order of the current stock location, else the first one
    for(Order order : orders) {
      if(order.getStockLocationId() == stockLocationId) {
        this.sharedPreferences().saveOrderToken(order);
        orderSaved = true;
        break;
      }
    }
    // Callers must pass at least one order: with an empty list nothing matches and get(0) throws.
    if(!orderSaved) {
      this.sharedPreferences().saveOrderToken(this.orders.get(0));
    }
    this.cartApplication.setPendingOrders(orders);
    if (emitValue(emitter, json)) {
      emitter.onComplete();
    }
  }
}
