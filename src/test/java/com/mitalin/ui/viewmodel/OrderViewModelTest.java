/*
 * Calls the view model's order choosers directly on hand-made orders, with no server involved. The
 * order helper builds an order with one shipment at a given stock location and either one line
 * item or none. viewModelAt sets the view model's stock location, or leaves it unset when given
 * null. The tests cover three cases: picking the order at the browsed store, falling back to an
 * order without items, and looking an order up by number.
 */
package com.mitalin.ui.viewmodel;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Shipment;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Which of the user's open orders a screen shows: the one at the store being browsed, else an
 * empty cart; by number, only the order of that number.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderViewModelTest {

  private static Order order(String number, long stockLocationId, boolean withItems) {
    Order order = new Order();
    order.number = number;
    Shipment shipment = new Shipment();
    shipment.stockLocationId = stockLocationId;
    // A mutable list holding one shipment, whose stock location places the order at a store.
    order.shipments = new ArrayList<>(Collections.singletonList(shipment));
    order.lineItems = new ArrayList<>();
    // An order left without line items is the empty cart that the fallback picks.
    if (withItems) {
      order.lineItems.add(new LineItem());
    }
    return order;
  }

  private OrderViewModel viewModelAt(Long stockLocationId) {
    OrderViewModel viewModel = new OrderViewModel(RuntimeEnvironment.getApplication());
    // Passing null leaves stockLocation unset, which is the case of browsing no store.
    if (stockLocationId != null) {
      viewModel.stockLocation = new StockLocation();
      viewModel.stockLocation.remoteId = stockLocationId;
    }
    return viewModel;
  }

  @Test public void theOrderOfTheStoreBeingBrowsedComesFirst() {
    Order atFive = order("R1", 5, true);
    Order atSeven = order("R2", 7, true);

    assertSame(atSeven, viewModelAt(7L).getCurrentOrder(Arrays.asList(atFive, atSeven)));
  }

  @Test public void withoutAnOrderOfTheStoreAnEmptyCartIsShownElseNone() {
    Order full = order("R1", 5, true);
    Order empty = order("R2", 6, false);
    List<Order> orders = Arrays.asList(full, empty);

    // Neither order is at store 7, so the empty one at store 6 is chosen; with no store set the
    // result is the same.
    assertSame(empty, viewModelAt(7L).getCurrentOrder(orders));
    assertSame(empty, viewModelAt(null).getCurrentOrder(orders));
    // The only order is neither at store 7 nor empty, so no order is returned.
    assertNull(viewModelAt(7L).getCurrentOrder(Collections.singletonList(full)));
  }

  @Test public void byNumberOnlyThatOrderIsShown() {
    Order atFive = order("R1", 5, true);
    Order atSeven = order("R2", 7, true);
    OrderViewModel viewModel = viewModelAt(7L);

    assertSame(atFive, viewModel.getCurrentOrderByOrderNumber(Arrays.asList(atFive, atSeven), "R1"));
    // An unknown number gives null rather than falling back to the store's order.
    assertNull(viewModel.getCurrentOrderByOrderNumber(Arrays.asList(atFive, atSeven), "R9"));
    // Without a number the order of the store being browsed is chosen.
    assertSame(atSeven, viewModel.getCurrentOrderByOrderNumber(Arrays.asList(atFive, atSeven), null));
  }
}
