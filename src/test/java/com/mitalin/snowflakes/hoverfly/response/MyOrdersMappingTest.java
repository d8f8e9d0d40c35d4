/*
 * Reads the orders-tab response from a local ApiServer through the app's OrderServiceAPI, built by
 * ApiFactory, and checks how orders are split between the active list and the list nested under
 * pastOrder. Each test gets a new server, and its token header is added to every request.
 */
package com.mitalin.snowflakes.hoverfly.response;

import static org.junit.Assert.assertEquals;

import com.mitalin.apiserver.ApiServer;
import com.mitalin.shared.core.ApiFactory;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderServiceAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The orders tab's answer (GET v2/orders/mine) as the app reads it: orders still under way in
 * active_orders, finished ones inside the past_orders object, where OrderListComponent takes them
 * from.
 */
public class MyOrdersMappingTest {

  private ApiServer server;
  private OrderServiceAPI orders;

  @Before
  public void setUp() throws Exception {
    server = new ApiServer();
    // The interceptor puts the seed user's token in the X-Spree-Token header of every request, so
    // the server answers for that user.
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(chain -> chain.proceed(
            chain.request().newBuilder().header("X-Spree-Token", "seed-token-aisyah").build()))
        .build();
    orders = ApiFactory.buildRetrofit(server.start(), client).create(OrderServiceAPI.class);
  }

  @After
  public void tearDown() {
    server.shutdown();
  }

  private static List<String> numbers(List<Order> list) {
    List<String> numbers = new ArrayList<>();
    for (Order order : list) numbers.add(order.number);
    return numbers;
  }

  @Test
  public void ordersUnderWayAndFinishedOrdersComeInTheirOwnLists() {
    MyOrderResponse response = orders.getCompletedOrder(1, 10).blockingFirst();

    // Only R200000002, still under way, is in activeOrders.
    assertEquals(Arrays.asList("R200000002"), numbers(response.activeOrders));
    assertEquals(Arrays.asList("R200000001"), numbers(response.pastOrder.orders));
    // The finished order arrives with its three line items, not only a summary.
    assertEquals(3, response.pastOrder.orders.get(0).lineItems.size());
  }
}
