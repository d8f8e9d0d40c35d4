/*
 * Drives the address screens with Robolectric and checks what the server stores, read back through
 * GET users/addresses. Robolectric does not launch the next activity itself. Each test therefore
 * takes the started intent from the previous activity's shadow, builds that activity by hand, and
 * returns results upstream with receiveResult. setUp signs the user in, stores the OAuth token,
 * refreshes the addresses and waits until the user has at least one. The tests rely on that first
 * address: the edit test expects it, and the new-address test expects an existing primary address.
 */
package com.mitalin.activities;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.fragments.AddressEditFragment;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.ui.module.addresspicker.AddressPickerActivity;
import com.mitalin.ui.module.map.MapActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The signed-in user's addresses. A new one, at the place picked from the account screen
 * (address picker and map), is sent from the address form (CreateAddressFormActivity, POST
 * users/addresses); one picked from the account screen's list is edited (PUT) or deleted (DELETE)
 * in the same form.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAddressFormActivityTest extends StartedAppTest {

  /**
   * The running application, set in setUp; tests read the current user's cached addresses from it
   * and compare them with the server's list.
   */
  private ICartApplication app;

  /**
   * Order matters: the token is stored after signing in and before the refresh, and the tests do
   * not start until the user's cached address list is non-empty.
   */
  @Before public void setUp() throws Exception {
    app = (ICartApplication) RuntimeEnvironment.getApplication();
    OrderTestSupport.signIn();
    ServiceLocator.get(CommonStorage.class).setOAuthToken(OrderTestSupport.TOKEN);
    app.refreshAddresses(null);
    waitFor(() -> !app.getCurrentUser().getAddresses().isEmpty());
  }

  /**
   * Fetches the list from the server on every call, so sizes and fields reflect what was stored
   * rather than the app's cache.
   */
  private static JsonArray addresses() throws Exception {
    return OrderTestSupport.get("users/addresses").getAsJsonArray("addresses");
  }

  /** From the account screen: the place searched for and confirmed on the map is the new address's. */
  @Test public void newAddressFromTheAccountIsSentWithThePlacePicked() throws Exception {
    MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
    // The click only records a started-for-result intent on the account's shadow; the picker is
    // built from that intent, and the same intent is later used to hand back the picker's result.
    click(account.findViewById(R.id.add_new_address));
    ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
    AddressPickerActivity picker = Robolectric.buildActivity(AddressPickerActivity.class, pick.intent).setup().get();
    ((EditText) picker.findViewById(R.id.search_src_text)).setText("Bangsar");
    RecyclerView suggestions = picker.findViewById(R.id.ui_view_suggestion_address_recycler_view);
    // Up to 100 rounds, each advancing the looper 20 ms and sleeping 50 ms, until the first
    // suggestion row for the typed query is bound; clicking it then needs a non-null view holder.
    for (int i = 0; i < 100 && suggestions.findViewHolderForAdapterPosition(0) == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(50);
    }
    click(suggestions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ui_view_suggestion_address_container));
    // A one-element array lets the lambda store the intent it finds, since a captured local must
    // be effectively final.
    ShadowActivity.IntentForResult[] pin = new ShadowActivity.IntentForResult[1];
    waitFor(() -> (pin[0] = shadowOf(picker).getNextStartedActivityForResult()) != null);

    MapActivity map = Robolectric.buildActivity(MapActivity.class, pin[0].intent).setup().get();
    View confirm = map.findViewById(R.id.ui_view_map_btn_confirm);
    // The confirm button is clicked only once it is enabled; clicking earlier would do nothing.
    waitFor(confirm::isEnabled);
    click(confirm);
    FragmentManager popups = map.getSupportFragmentManager();
    // The confirmation popup is a DialogFragment found by its tag; its primary button accepts the
    // place and finishes the map.
    waitFor(() -> popups.findFragmentByTag(MapActivity.POPUP_ADDRESS_CONFIRMATION) != null);
    click(((DialogFragment) popups.findFragmentByTag(MapActivity.POPUP_ADDRESS_CONFIRMATION)).getDialog()
        .findViewById(R.id.ui_view_popup_dialog_primary_action_button));
    waitFor(map::isFinishing);
    // Results are passed back by hand in chain order: the map's result goes to the picker, then
    // the picker's result goes to the account. Reversed, the account would read the picker's
    // result before the picker had set one.
    shadowOf(picker).receiveResult(pin[0].intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    shadowOf(account).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

    // With the place picked, the account starts the address form for result.
    Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
    CreateAddressFormActivity form = Robolectric.buildActivity(CreateAddressFormActivity.class, intent).setup().get();
    ((EditText) form.findViewById(R.id.delivery_name)).setText("Aisyah Rahman");
    ((EditText) form.findViewById(R.id.delivery_contact_number)).setText("0123456789");
    ((EditText) form.findViewById(R.id.delivery_address_detail)).setText("Level 2");
    click(form.findViewById(R.id.save_address));
    waitFor(form::isFinishing);

    JsonArray saved = addresses();
    // The new address is taken as the last element, so this assumes the server appends new
    // addresses to the end of its list.
    JsonObject address = saved.get(saved.size() - 1).getAsJsonObject();
    assertEquals("Bangsar Village, 1 Jalan Telawi 1, Bangsar, Kuala Lumpur", address.get("address1").getAsString());
    assertEquals("Level 2", address.get("address_detail").getAsString());
    // The latitude comes from the suggestion confirmed on the map; 1e-9 allows only rounding
    // error.
    assertEquals(3.1308, address.get("lat").getAsDouble(), 1e-9);
    // The user already has a primary address, which stays the only primary one.
    assertFalse(address.get("is_primary").getAsBoolean());
    // Equal sizes show that the app's cached list was refreshed after the save.
    assertEquals(saved.size(), app.getCurrentUser().getAddresses().size());
    // After saving, the form starts the account screen.
    assertEquals(MyAccountActivity.class.getName(),
        shadowOf(form).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * Only the name is filled in, so saving must fail on the empty contact number.
   */
  @Test public void formNeedsAContactNumber() throws Exception {
    int before = addresses().size();
    CreateAddressFormActivity form = Robolectric.buildActivity(CreateAddressFormActivity.class,
        new Intent(app, CreateAddressFormActivity.class)).setup().get();

    ((EditText) form.findViewById(R.id.delivery_name)).setText("Aisyah Rahman");
    click(form.findViewById(R.id.save_address));

    assertEquals(form.getString(R.string.default_error_message_new),
        ((EditText) form.findViewById(R.id.delivery_contact_number)).getError().toString());
    assertFalse(form.isFinishing());
    // The count was read from the server before the form opened, so an equal count means nothing
    // was stored.
    assertEquals(before, addresses().size());
  }

  /** The account screen's address, opened in the form (its row tapped). */
  private static AddressEditFragment openFirstAddress(MyAccountActivity account) {
    // Taps row 0 through performItemClick using a view from the adapter. The idle then runs the
    // queued work that shows the edit fragment, and the fragment is read back from the container.
    ListView list = account.findViewById(R.id.address_recycler_view);
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    shadowOf(Looper.getMainLooper()).idle();
    return (AddressEditFragment)
        account.getSupportFragmentManager().findFragmentById(com.instabug.all.R.id.container);
  }

  /** From the account screen: the picked address opens in the form, is changed, then deleted. */
  @Test public void addressFromTheAccountIsEditedThenDeleted() throws Exception {
    MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
    AddressEditFragment form = openFirstAddress(account);
    // The first address on the server has "8 Jalan Maarof" as address1 and "Blue gate" as its
    // detail.
    EditText detail = form.getView().findViewById(R.id.delivery_address_detail);
    assertEquals("8 Jalan Maarof",
        ((TextView) form.getView().findViewById(R.id.delivery_address)).getText().toString());
    assertEquals("Blue gate", detail.getText().toString());

    detail.setText("Red gate");
    click(form.getView().findViewById(R.id.save_address));
    // The save is done once the account's address list can be found again.
    waitFor(() -> account.findViewById(R.id.address_recycler_view) != null);
    // After the PUT, the edited address is still first on the server and keeps its address1 and
    // primary flag; only the detail changed.
    JsonObject edited = addresses().get(0).getAsJsonObject();
    assertEquals("Red gate", edited.get("address_detail").getAsString());
    assertEquals("8 Jalan Maarof", edited.get("address1").getAsString());
    assertTrue(edited.get("is_primary").getAsBoolean());

    // The count is taken after the edit, so the delete must lower it by exactly one.
    int before = addresses().size();
    form = openFirstAddress(account);
    assertEquals("Red gate",
        ((EditText) form.getView().findViewById(R.id.delivery_address_detail)).getText().toString());
    // The delete menu item is selected directly on the fragment, and the confirmation dialog's
    // positive button then sends the DELETE.
    form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_delete_address));
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    // The test also waits for the app's cached list to shrink, because the adapter count checked
    // below is built from that cache.
    waitFor(() -> account.findViewById(R.id.address_recycler_view) != null
        && app.getCurrentUser().getAddresses().size() == before - 1);

    assertEquals(before - 1, addresses().size());
    ListView list = account.findViewById(R.id.address_recycler_view);
    assertEquals(before - 1, list.getAdapter().getCount());
  }
}
