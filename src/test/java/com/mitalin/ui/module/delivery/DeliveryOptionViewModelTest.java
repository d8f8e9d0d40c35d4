/*
 * Drives DeliveryOptionViewModel against the server the signed-in app talks to. Each test calls
 * the view model, and its answers come back as events on this instance's @Subscribe methods, which
 * append them to lists that the tests poll with await. A slot is reached by fetching dates first,
 * passing one of them to fetchDeliverySlot, then building a body with setPayloadSlotDelivery and
 * sending it with saveDeliverySlot. The default time zone is swapped for the whole class and put
 * back afterwards, so that comparisons of calendar days hold.
 */
package com.mitalin.ui.module.delivery;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.models.SlotPostBody;
import com.mitalin.snowflakes.hoverfly.response.SlotResponse;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.component.delivery.DeliveryOptionComponent;
import com.mitalin.ui.component.delivery.DeliveryOptionHeaderComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.SlotDatesLoaded;
import com.mitalin.ui.event.uistateevent.SlotResponseLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Delivery slot: the delivery option screen's view model offers the store's dates and the
 * slots of a date from the API server stand-in, and saves the chosen slot on the cart
 * (PATCH v3/checkouts/{n}/slot).
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOptionViewModelTest extends StartedAppTest {
  private static TimeZone deviceZone;

  /**
   * Each list collects what one subscriber method receives; JUnit builds a new instance for every
   * test, so they all start empty. A SlotDatesLoaded event carries a whole list of dates, hence a
   * list of lists.
   */
  private final List<List<Date>> dates = new ArrayList<>();
  private final List<Date> opened = new ArrayList<>();
  private final List<SlotResponse> slots = new ArrayList<>();
  private final List<Order> saved = new ArrayList<>();
  private final List<Error> errors = new ArrayList<>();

  /**
   * Passed to every view-model call; the subscriber methods below collect what arrives on it.
   */
  private EventObservable events;
  private DeliveryOptionViewModel viewModel;
  /**
   * The signed-in user's cart; its number names the order in every slot fetch and save.
   */
  private Order cart;

  @BeforeClass public static void inTheStoresZone() {
    // The phone is in the stores' country: dates are days there.
    deviceZone = TimeZone.getDefault();
    // Set before any test runs, so Date, SimpleDateFormat and the view model all see days in this
    // zone.
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kuala_Lumpur"));
  }

  @AfterClass public static void backInTheDevicesZone() {
    TimeZone.setDefault(deviceZone);
  }

  @Before public void setUp() {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    cart = OrderTestSupport.signedInCart(3);

    events = OrderTestSupport.events(this);
    // A fresh view model for each test, so no fetched state is carried between tests.
    viewModel = new DeliveryOptionViewModel(app);
  }

  @Subscribe(DeliveryOptionHeaderComponent.class)
  public void onDates(SlotDatesLoaded event) {
    dates.add(event.getData());
  }

  @Subscribe(DeliveryOptionHeaderComponent.class)
  public void onDateOpened(IntentOpenDeliveryTime event) {
    // The first test expects the view model to open a date by itself once dates load; this records
    // which one.
    opened.add(event.getDate());
  }

  @Subscribe(DeliveryOptionComponent.class)
  public void onSlots(SlotResponseLoaded event) {
    // getData is not typed as SlotResponse, so it is cast here.
    slots.add((SlotResponse) event.getData());
  }

  @Subscribe(DeliveryOptionViewModel.class)
  public void onSaved(OrderLoaded event) {
    saved.add(event.getOrder());
  }

  @Subscribe(DeliveryOptionViewModel.class)
  public void onError(Error event) {
    errors.add(event);
  }

  @Test
  public void theChosenSlotOfTheFirstDateIsSavedOnTheCart() throws Exception {
    viewModel.fetchAvailableDates(events, 1L, null);
    await(() -> !dates.isEmpty());
    // The date opened automatically must be the first date offered.
    assertEquals(dates.get(0).get(0), opened.get(0));

    viewModel.fetchDeliverySlot(events, 1L, cart.number, opened.get(0));
    await(() -> !slots.isEmpty());
    Slot slot = null;
    // Takes the first available slot in the order the server lists them; if none is available,
    // slot stays null and assertNotNull fails with a clear message.
    for (Slot offered : slots.get(0).slots) {
      if (offered.isAvailable()) {
        slot = offered;
        break;
      }
    }
    assertNotNull(slot);

    SlotPostBody body = viewModel.setPayloadSlotDelivery(cart, slot, false, "");
    viewModel.saveDeliverySlot(events, cart.number, body, slot);
    // Waits for either outcome, so a refusal ends the wait at once instead of running into the
    // timeout.
    await(() -> !saved.isEmpty() || !errors.isEmpty());

    // Checked before saved.get(0), so a refusal is reported as such rather than as an index error.
    assertTrue(errors.isEmpty());
    assertEquals(slot.remoteId, saved.get(0).getSlot().remoteId);
    // Reads the order back from the server, so the test proves the slot was stored and not only
    // reported in the event.
    Order onServer = ServiceLocator.getService(OrderService.class)
        .getOrder(cart.number, null).blockingFirst();
    assertEquals(slot.remoteId, onServer.getSlot().remoteId);
    assertTrue(onServer.isPayment());
  }

  /** The slots asked for a date are that date's only. */
  @Test
  public void eachDateOffersItsOwnSlots() throws Exception {
    viewModel.fetchAvailableDates(events, 1L, null);
    await(() -> !dates.isEmpty());
    // At least two dates are needed so that index 1 exists.
    assertTrue(dates.get(0).size() > 1);
    Date second = dates.get(0).get(1);

    viewModel.fetchDeliverySlot(events, 1L, cart.number, second);
    await(() -> !slots.isEmpty());

    // Formats in the default zone set above, so days are compared in that zone. For example, a
    // slot starting at 00:30 on a given day there is 16:30 of the day before in UTC, and would
    // fall on the wrong day in a UTC formatter.
    SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    // Checked first so the loop below cannot pass with nothing in it.
    assertFalse(slots.get(0).slots.isEmpty());
    for (Slot slot : slots.get(0).slots) {
      assertEquals(day.format(second), day.format(slot.startTime));
    }
  }

  /** A slot that the store no longer offers is refused, and the error names this view model. */
  @Test
  public void aSlotNoLongerOfferedIsReported() throws Exception {
    Slot gone = new Slot();
    gone.remoteId = 999999L;
    viewModel.saveDeliverySlot(events, cart.number,
        viewModel.setPayloadSlotDelivery(cart, gone, false, ""), gone);
    // Either list ending non-empty stops the wait; only errors is expected to fill.
    await(() -> !saved.isEmpty() || !errors.isEmpty());

    assertTrue(saved.isEmpty());
    assertEquals(DeliveryOptionViewModel.class, errors.get(0).getEventTag());
  }
}
