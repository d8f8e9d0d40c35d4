/*
 * Drives the checkout screen under Robolectric for a fresh signed-in cart made in setUp, tapping
 * into the slot picker, the address form or the points switch and checking what comes back. Child
 * screens are started for result by the checkout, then built by hand from the captured intent, and
 * their result code and intent are fed back with receiveResult; that hand-back is what makes the
 * checkout update. Totals are read from the server through the OrderService in the ServiceLocator,
 * not from the screen.
 */
package com.mitalin.fragments;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.CreateAddressFormActivity;
import com.mitalin.android.R;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.module.delivery.DeliveryOptionActivity;
import com.mitalin.widgets.TextInputLayout.HFTextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The checkout's delivery slot, its slot text, the delivery
 * address and the loyalty points, reached by taps from the checkout, against the API server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutDeliveryTest extends StartedAppTest {

  /**
   * The order each test works on; replaced in setUp before every test, so tests never share cart
   * state.
   */
  private Order cart;

  @Before public void setUp() {
    // Runs before each test, so the cart number and the starting total the assertions compare
    // against always come from a new cart.
    cart = OrderTestSupport.signedInCart(6);
  }

  /**
   * Reads the slot text from the inner EditText of the HFTextInputLayout; the first test relies on
   * it being empty before any slot is picked.
   */
  private static String deliveryTime(CheckoutActivity checkout) {
    return ((HFTextInputLayout) checkout.findViewById(R.id.delivery_time_text)).getEditText()
        .getText().toString();
  }

  /** The slot row opens the slot picker, whose rows show the slots' hours; the slot picked there shows in the checkout. */
  @Test
  public void theSlotPickedFromTheSlotRowShows() throws Exception {
    CheckoutActivity checkout = OrderTestSupport.checkout(cart).get();
    // A cart without a slot leaves the field empty, which is what gives the later non-empty check
    // its meaning.
    assertEquals("", deliveryTime(checkout));
    OrderTestSupport.click(checkout.findViewById(R.id.delivery_slot));
    // The tap starts the picker for result; the IntentForResult is kept because receiveResult
    // needs the same request intent later.
    ShadowActivity.IntentForResult opened = shadowOf(checkout).getNextStartedActivityForResult();
    // Robolectric does not run the started activity, so the picker is built from that intent and
    // taken through setup (create, start, resume).
    DeliveryOptionActivity picker =
        Robolectric.buildActivity(DeliveryOptionActivity.class, opened.intent).setup().get();
    RecyclerView slots = picker.findViewById(R.id.ui_view_delivery_option_recycler_view);
    // Waits until more than one item is loaded and the second is laid out as
    // item_delivery_option_slot, so slot rows exist before one is looked up.
    OrderTestSupport.waitFor(() -> slots.getAdapter().getItemCount() > 1
        && slots.getAdapter().getItemViewType(1) == R.layout.item_delivery_option_slot);

    View slot = OrderTestSupport.rowWithText(slots, R.id.ui_view_delivery_slot_time_textview, "");
    String time = ((TextView) slot.findViewById(R.id.ui_view_delivery_slot_time_textview)).getText().toString();
    // Hours are on a 12-hour clock without minutes, e.g. "9AM - 11AM"; passing the time as the
    // message shows the text on a mismatch.
    assertTrue(time, time.matches("\\d{1,2}[AP]M - \\d{1,2}[AP]M"));
    OrderTestSupport.click(slot);
    // The picker finishes only after the pick is handled, so its result code and intent are final
    // from here on.
    await(picker::isFinishing);
    // Hands the picker's result to the checkout as though it had returned; without this the
    // checkout never sees the pick.
    shadowOf(checkout).receiveResult(opened.intent, shadowOf(picker).getResultCode(),
        shadowOf(picker).getResultIntent());

    assertTrue(deliveryTime(checkout), deliveryTime(checkout).length() > 0);
  }

  /** A slot save still pending when the picker pauses comes back once it resumes. */
  @Test
  public void aSlotSavePendingOverAPauseStillReturns() throws Exception {
    CheckoutActivity checkout = OrderTestSupport.checkout(cart).get();
    OrderTestSupport.click(checkout.findViewById(R.id.delivery_slot));
    // Kept as a controller, not just the activity, so the picker's lifecycle can be driven after
    // the tap.
    ActivityController<DeliveryOptionActivity> picker = Robolectric.buildActivity(
        DeliveryOptionActivity.class, shadowOf(checkout).getNextStartedActivityForResult().intent).setup();
    RecyclerView slots = picker.get().findViewById(R.id.ui_view_delivery_option_recycler_view);
    OrderTestSupport.waitFor(() -> slots.getAdapter().getItemCount() > 1
        && slots.getAdapter().getItemViewType(1) == R.layout.item_delivery_option_slot);

    OrderTestSupport.click(OrderTestSupport.rowWithText(slots, R.id.ui_view_delivery_slot_time_textview, ""));
    // Pause and resume come right after the tap, while the save may still be running; the test
    // passes only if the picker still finishes afterwards.
    picker.pause().resume();

    await(picker.get()::isFinishing);
  }

  /** The cart's slot shows in the checkout as a day, a date and its hours. */
  @Test
  public void theSlotShowsAsDayDateAndHours() {
    // Gives the cart a slot before the checkout opens, so the field is filled from the cart itself
    // rather than from a pick.
    OrderTestSupport.withNextSlot(cart);
    CheckoutActivity checkout = OrderTestSupport.checkout(cart).get();

    // Expected form: three-letter day, two-digit day of month, three-letter month, four-digit
    // year, then hours and minutes on a 12-hour clock, unlike the hour-only picker rows.
    assertTrue(deliveryTime(checkout), deliveryTime(checkout)
        .matches("[A-Z][a-z]{2}, \\d{2} [A-Z][a-z]{2} \\d{4}, \\d{2}:\\d{2} [AP]M - \\d{2}:\\d{2} [AP]M"));
  }

  /**
   * "Create new address" in the checkout's address list saves the picked place with the contact
   * number in international form and the list shows it; an address picked from the list is the
   * checkout's address.
   */
  @Test
  public void anAddressCreatedFromTheCheckoutIsListedAndPicked() throws Exception {
    // The address form takes this place and these coordinates as the picked place; the assertions
    // below check that these exact values were saved.
    OrderTestSupport.signInAt("Jalan Telawi 3, Bangsar", 3.1325, 101.6712);
    // Fetches stock location 1 from the server as JSON, parses it with Gson and stores it in
    // preferences before the checkout opens.
    SharedPreferencesManager.getInstance().saveStockLocation(new Gson().fromJson(
        OrderTestSupport.get("stock_locations/1"), StockLocation.class));
    CheckoutActivity checkout = OrderTestSupport.checkout(cart).get();
    // Opens the address list; its add button then starts the form for result.
    OrderTestSupport.click(checkout.findViewById(R.id.delivery_address_view));
    OrderTestSupport.click(checkout.findViewById(R.id.button_add_address));
    ShadowActivity.IntentForResult opened = shadowOf(checkout).getNextStartedActivityForResult();
    CreateAddressFormActivity form =
        Robolectric.buildActivity(CreateAddressFormActivity.class, opened.intent).setup().get();
    ((EditText) form.findViewById(R.id.delivery_name)).setText("Aisyah Rahman");
    ((EditText) form.findViewById(R.id.delivery_contact_number)).setText("0123334455");
    // Name and number are typed, and the place comes from sign-in; saving finishes the form.
    OrderTestSupport.click(form.findViewById(R.id.save_address));
    await(form::isFinishing);
    shadowOf(checkout).receiveResult(opened.intent, shadowOf(form).getResultCode(),
        shadowOf(form).getResultIntent());

    // Reads the user's addresses straight from the server; index 1 is where the new address lands,
    // after the user's existing one.
    JsonObject saved = OrderTestSupport.get("users/addresses").getAsJsonArray("addresses")
        .get(1).getAsJsonObject();
    assertEquals("Jalan Telawi 3, Bangsar", saved.get("address1").getAsString());
    assertEquals(3.1325, saved.get("lat").getAsDouble(), 1e-6);
    // The typed local number 0123334455 loses its leading 0 and gains +60, giving +60123334455.
    assertEquals("+60123334455", saved.get("phone").getAsString());
    ListView list = checkout.findViewById(R.id.address_recycler_view);
    // The new address is expected last in the checkout's list, and the existing one first.
    int last = list.getAdapter().getCount() - 1;
    assertEquals("Jalan Telawi 3, Bangsar", ((Address) list.getAdapter().getItem(last)).address1);
    // The user's other address, picked from the list, is the checkout's address at once.
    assertEquals("8 Jalan Maarof", ((Address) list.getAdapter().getItem(0)).address1);
    // Goes through the ListView's item click listener for row 0; no row view or id is needed, so
    // null and 0 are passed.
    list.performItemClick(null, 0, 0);
    // Runs what the click posted to the main looper before the address field is read.
    ShadowLooper.idleMainLooper();
    assertEquals("8 Jalan Maarof", ((HFTextInputLayout) checkout.findViewById(R.id.delivery_address))
        .getEditText().getText().toString());
  }

  /** The checkout's points switch redeems the seed user's 500 points, 5.00 off. */
  @Test
  public void thePointsSwitchRedeemsThePoints() throws Exception {
    // Taken before the checkout opens, as the base that the 5.00 discount is measured from.
    double before = cart.total;
    CheckoutActivity checkout = OrderTestSupport.checkout(cart).get();

    OrderTestSupport.click(checkout.findViewById(R.id.ui_view_toogle_redemtion_point));

    // Polls the server total until it is 5.00 lower, allowing 0.001 for floating-point error; for
    // example, 42.50 before should become 37.50.
    OrderTestSupport.waitFor(() -> Math.abs(total() - (before - 5.00)) < 0.001);
    assertEquals(before - 5.00, total(), 0.001);
  }

  /**
   * Fetches the order by number from the server on every call and blocks for the first emission;
   * the second argument is passed as null.
   */
  private double total() {
    return ServiceLocator.getService(OrderService.class).getOrder(cart.number, null).blockingFirst().total;
  }
}
