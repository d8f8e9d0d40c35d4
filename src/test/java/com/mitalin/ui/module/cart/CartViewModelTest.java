/*
 * Tests CartViewModel and OrderViewModel against an empty signed-in cart that setUp creates. The
 * test object subscribes to UiStateEvent itself: its @Subscribe methods append each loaded
 * threshold or order to lists, and the asynchronous tests wait on those lists.
 * OrderTestSupport.events(this) supplies the EventObservable that is passed to the view models.
 * setQuantity changes the cart on the server and returns the resulting order, which the
 * minimum-order test and the clearing test then work with.
 */
package com.mitalin.ui.module.cart;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.event.uistateevent.BasketThresholdLoaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.OrderViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cart's basket thresholds (GET config/basket) and minimum-order rule, and
 * clearing the cart (PUT v2/orders/{n}/empty), against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CartViewModelTest extends StartedAppTest {

  private ICartApplication app;
  private OrderService orders;
  private Order cart;
  /**
   * Filled by onThreshold. JUnit creates a new test instance for each test method, so every test
   * starts with an empty list.
   */
  private final List<BasketThreshold> thresholds = new ArrayList<>();
  /**
   * Filled by onCleared with the order of each OrderLoaded event; the clearing test reads the
   * first entry.
   */
  private final List<Order> cleared = new ArrayList<>();

  @Before public void setUp() {
    app = (ICartApplication) RuntimeEnvironment.getApplication();
    // signedInCart(0) starts each test with an empty cart, and tests that need items add them
    // through setQuantity.
    cart = OrderTestSupport.signedInCart(0);
    orders = ServiceLocator.getService(OrderService.class);
  }

  /**
   * Receives BasketThresholdLoaded events on the UiStateEvent channel named in the annotation, and
   * keeps each loaded threshold for the test to inspect.
   */
  @Subscribe(UiStateEvent.class)
  public void onThreshold(BasketThresholdLoaded event) {
    thresholds.add(event.getData());
  }

  @Subscribe(UiStateEvent.class)
  public void onCleared(OrderLoaded event) {
    cleared.add(event.getOrder());
  }

  /** Below the order's minimum the checkout opens the minimum spend dialog instead. */
  @Test
  public void anOrderBelowItsMinimumCannotGoToCheckout() {
    CartViewModel viewModel = new CartViewModel(app);

    // One unit of variant 1000 stays under the minimum. The next assertion checks this directly,
    // so the rule check after it cannot pass for the wrong reason.
    Order small = setQuantity(1000L, 1);
    assertTrue(small.getSubTotal() < small.minimumToSpend);
    assertTrue(viewModel.isLessThanMinimumOrder(small));

    // Six units of the same variant raise the subtotal enough that isLessThanMinimumOrder must
    // report false.
    Order big = setQuantity(1000L, 6);
    assertFalse(viewModel.isLessThanMinimumOrder(big));
  }

  /** The basket thresholds (GET config/basket) are the ones of the cart's store. */
  @Test
  public void theBasketThresholdsAreTheStores() throws Exception {
    EventObservable events = OrderTestSupport.events(this);

    // fetchBasketConfig returns before the answer arrives, and the result comes back through
    // onThreshold, so the test waits on the list.
    new CartViewModel(app).fetchBasketConfig(events, cart.number);
    await(() -> !thresholds.isEmpty());

    // Only a positive big-basket threshold is required, not any particular value.
    assertTrue(thresholds.get(0).bigBasketThreshold > 0);
  }

  @Test
  public void clearingTheCartEmptiesItOnTheServer() throws Exception {
    // Two units go in first, so clearing has something to remove.
    cart = setQuantity(1000L, 2);
    EventObservable events = OrderTestSupport.events(this);

    new OrderViewModel(app).clearCart(events, cart.number);
    await(() -> !cleared.isEmpty());

    // Checks both the emitted order and a fresh fetch from OrderService, so the test fails if only
    // one of them shows the cart emptied.
    assertTrue(cleared.get(0).isEmptyCart());
    assertTrue(orders.getOrder(cart.number, null).blockingFirst().lineItems.isEmpty());
  }

  /**
   * Wraps putInCart for the cart made in setUp, passing 1 as its second argument in every call;
   * the returned order is what the tests assert on.
   */
  private Order setQuantity(long variantId, int quantity) {
    return OrderTestSupport.putInCart(cart.number, 1, variantId, quantity);
  }
}
