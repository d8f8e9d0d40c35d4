package com.mitalin.ui.module.cart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.event.uistateevent.BasketThresholdLoaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.OrderViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 47 and 48: the cart's basket thresholds (GET config/basket) and minimum-order rule, and
 * clearing the cart (PUT v2/orders/{n}/empty), against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CartViewModelTest {

  private ICartApplication app;
  private OrderService orders;
  private Order cart;
  private final List<BasketThreshold> thresholds = new ArrayList<>();
  private final List<Order> cleared = new ArrayList<>();

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void setUp() {
    app = (ICartApplication) RuntimeEnvironment.getApplication();
    OrderTestSupport.signIn();
    ServiceLocator.get(CommonStorage.class).setOAuthToken(OrderTestSupport.TOKEN);
    orders = ServiceLocator.getService(OrderService.class);
    cart = orders.getPendingOrders(1).blockingFirst().orders.get(0);
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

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

    Order small = setQuantity(1000L, 1);
    assertTrue(small.getSubTotal() < small.minimumToSpend);
    assertTrue(viewModel.isLessThanMinimumOrder(small));

    Order big = setQuantity(1000L, 6);
    assertFalse(viewModel.isLessThanMinimumOrder(big));
  }

  /** The basket thresholds (GET config/basket) are the ones of the cart's store. */
  @Test
  public void theBasketThresholdsAreTheStores() throws Exception {
    EventObservable events = EventObservable.get(new Owner());
    EventObservable.bindSubscriber(this, events);

    new CartViewModel(app).fetchBasketConfig(events, cart.number);
    await(() -> !thresholds.isEmpty());

    assertTrue(thresholds.get(0).bigBasketThreshold > 0);
  }

  @Test
  public void clearingTheCartEmptiesItOnTheServer() throws Exception {
    cart = setQuantity(1000L, 2);
    EventObservable events = EventObservable.get(new Owner());

    EventObservable.bindSubscriber(this, events);

    new OrderViewModel(app).clearCart(events, cart.number);
    await(() -> !cleared.isEmpty());

    assertTrue(cleared.get(0).isEmptyCart());
    assertTrue(orders.getOrder(cart.number, null).blockingFirst().lineItems.isEmpty());
  }

  private Order setQuantity(long variantId, int quantity) {
    return OrderTestSupport.putInCart(cart.number, 1, variantId, quantity);
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    OrderTestSupport.waitFor(done);
    assertTrue("not done in time", done.getAsBoolean());
  }

  private static class Owner implements LifecycleOwner {
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    Owner() {
      registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @NonNull @Override public Lifecycle getLifecycle() {
      return registry;
    }
  }
}
