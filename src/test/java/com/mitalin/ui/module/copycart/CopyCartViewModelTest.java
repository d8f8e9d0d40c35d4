package com.mitalin.ui.module.copycart;

import static org.junit.Assert.assertEquals;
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
import com.mitalin.model.payload.CopyCartPayload;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.component.copycart.CopyCartComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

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
 * Job 51: opening an empty cart in another store offers the items of the cart just filled in the
 * first store that the other store has (GET v3/orders/{n}/check_available_items). The app opens
 * this offer (CopyCartLifecycleCallbacks) only under the A/B feature flags copy_cart and
 * copy_cart_flyout, which the A/B testing stand-in keeps off, so the view model is asked directly.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyCartViewModelTest {

  private final List<CopyCartPayload> offered = new ArrayList<>();

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void setUp() {
    OrderTestSupport.signIn();
    ServiceLocator.get(CommonStorage.class).setOAuthToken(OrderTestSupport.TOKEN);
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  @Subscribe(CopyCartComponent.class)
  public void onOffered(Loaded<CopyCartPayload> event) {
    offered.add(event.getData());
  }

  @Test
  public void theFirstStoresCartIsOfferedInTheSecondStore() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    OrderService orders = ServiceLocator.getService(OrderService.class);
    Order first = orders.getPendingOrders(1).blockingFirst().orders.get(0);
    first = OrderTestSupport.putInCart(first.number, 1, 1000, 2);
    Order second = orders.getPendingOrders(2).blockingFirst().orders.get(0);
    app.updateOrderInList(first);
    app.updateOrderInList(second);

    EventObservable events = EventObservable.get(new Owner());
    EventObservable.bindSubscriber(this, events);
    new CopyCartViewModel(app).getAvailableItems(events, second);
    await(() -> !offered.isEmpty());

    // The items of the first store's cart that the second store has, to go into its cart.
    assertEquals(second.number, offered.get(0).getOrderNumber());
    assertEquals(1L, (long) offered.get(0).getStockLocationSource().remoteId);
    assertEquals(2L, (long) offered.get(0).getStockLocationTarget().remoteId);
    assertEquals(Integer.valueOf(2), offered.get(0).getProductQuantityMap().values().iterator().next());
    assertEquals(100, offered.get(0).getAvailabilityPercentage());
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
