/*
 * Drives the voucher list view model against a signed-in cart and checks both the events it emits
 * and the order the server then holds. setUp builds a fresh cart and fetches the order service. It
 * also gets an event observable, built with this test, whose deliveries the three @Subscribe
 * handlers collect into the applied, removed and error lists. Each test sets the cart's quantity
 * through setQuantity and calls applyVoucher or removeVoucher. It then waits until a success list
 * or the error list is non-empty before asserting, so a refusal ends the wait as well as a
 * success.
 */
package com.mitalin.ui.module.voucher;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.component.voucher.VoucherListComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.VoucherApplied;
import com.mitalin.ui.event.uistateevent.VoucherRemoved;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Applying and removing a voucher on the cart (PATCH/DELETE v3/checkouts/{n}/voucher)
 * from the voucher list, and the voucher's minimum spend, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherListViewModelTest extends StartedAppTest {

  /**
   * Filled only by the handlers below; JUnit 4 creates a new test instance per test method, so
   * each test starts with empty lists.
   */
  private final List<VoucherApplied> applied = new ArrayList<>();
  private final List<VoucherRemoved> removed = new ArrayList<>();
  private final List<Error> errors = new ArrayList<>();
  private OrderService orders;
  /**
   * Replaced by setQuantity, so it holds the cart as last returned by putInCart.
   */
  private Order cart;
  private EventObservable events;
  private VoucherListViewModel viewModel;

  @Before public void setUp() {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    cart = OrderTestSupport.signedInCart(0);
    orders = ServiceLocator.getService(OrderService.class);
    events = OrderTestSupport.events(this);
    viewModel = new VoucherListViewModel(app);
  }

  @Subscribe(VoucherListComponent.class)
  public void onApplied(VoucherApplied event) {
    applied.add(event);
  }

  @Subscribe(VoucherListComponent.class)
  public void onRemoved(VoucherRemoved event) {
    removed.add(event);
  }

  @Subscribe(UiStateEvent.class)
  public void onError(Error event) {
    errors.add(event);
  }

  @Test
  public void aVoucherIsAppliedToTheCartAndRemovedAgain() throws Exception {
    // Eight of variant 1000 reach the voucher's minimum spend, while the single item in the
    // refusal test does not.
    setQuantity(1000L, 8);

    viewModel.applyVoucher(events, cart.number, "HEMAT10");
    // Either outcome ends the wait, so an error shows up in the next assertion rather than as a
    // stalled wait.
    await(() -> !applied.isEmpty() || !errors.isEmpty());
    assertTrue(errors.isEmpty());
    // Reads the order back from the service, so the check covers what the server stored and not
    // just the emitted event.
    assertEquals("HEMAT10", orders.getOrder(cart.number, null).blockingFirst().appliedVoucher);

    viewModel.removeVoucher(events, cart.number);
    await(() -> !removed.isEmpty() || !errors.isEmpty());
    assertTrue(errors.isEmpty());
    // After removal the stored order carries no applied voucher at all.
    assertNull(orders.getOrder(cart.number, null).blockingFirst().appliedVoucher);
  }

  /** Below the voucher's minimum spend the server's reason reaches the screen. */
  @Test
  public void aVoucherBelowItsMinimumSpendIsRefused() throws Exception {
    setQuantity(1000L, 1);

    viewModel.applyVoucher(events, cart.number, "HEMAT10");
    await(() -> !applied.isEmpty() || !errors.isEmpty());

    assertTrue(applied.isEmpty());
    // The refusal arrives as an Error whose throwable carries the server's message text.
    assertTrue(errors.get(0).getThrowable().getMessage().contains("Spend at least"));
  }

  private void setQuantity(long variantId, int quantity) {
    // Stores the new quantity on the server, then writes the returned cart into the application's
    // order list so both copies agree before the voucher call.
    cart = OrderTestSupport.putInCart(cart.number, 1, variantId, quantity);
    ((ICartApplication) RuntimeEnvironment.getApplication()).updateOrderInList(cart);
  }
}
