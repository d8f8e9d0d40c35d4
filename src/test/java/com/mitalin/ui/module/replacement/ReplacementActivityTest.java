/*
 * Tests the replacement screen for order R200000002 against a server that is started and signed
 * into before each test, then stopped. open() builds the screen and waits for the order and the
 * title view. submit() enables and clicks the submit button. choose() picks a row in a popup found
 * by fragment tag and confirms it. allReplacedBy() reads the order from the server and checks
 * every line item's preference type. The payment test follows intents from a payment deeplink,
 * through the payment status screen, to this screen.
 */
package com.mitalin.ui.module.replacement;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.activities.DeeplinkActivity;
import com.mitalin.activities.OrderPaymentStatusActivity;
import com.mitalin.android.R;
import com.mitalin.ui.component.replacement.ReplacementComponent;
import com.mitalin.ui.event.userinteractionevent.OnScrolled;
import com.mitalin.ui.module.replacementcontact.ReplacementContactPopupDialogRouter;
import com.mitalin.ui.module.replacementcontact.ReplacementShopperPickPopupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Deciding replacements: an order without a "contact me" default opens with "let our
 * shopper pick" and is submitted so for each of its items (line_items/update_replacements); with
 * "contact me" chosen instead, submitting asks whether the shopper chats or calls. A successful
 * payment's result leads on to this screen, the order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementActivityTest {

  @Before public void signIn() throws Exception {
    // A server of its own for each test: what a test changes (a cancelled order, a refreshed
    // token) stays in it.
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  /**
   * Returns false at the first line item with no preference or another type. An empty line item
   * list gives true. When "line_items" is absent, getAsJsonArray yields null and the loop throws.
   * The polling callers catch exceptions and treat them as not yet.
   */
  private static boolean allReplacedBy(String type) throws Exception {
    for (JsonElement e : OrderTestSupport.get("orders/R200000002").getAsJsonArray("line_items")) {
      JsonObject line = e.getAsJsonObject();
      if (!line.has("replacement_preference")
          || !type.equals(line.getAsJsonObject("replacement_preference").get("replacement_preference_type").getAsString())) {
        return false;
      }
    }
    return true;
  }

  private static ReplacementActivity open() throws Exception {
    Intent intent = ReplacementActivityRouter.newInstance("R200000002").create(RuntimeEnvironment.getApplication());
    ReplacementActivity activity = Robolectric.buildActivity(ReplacementActivity.class, intent).setup().get();
    // First the order must load, then the title view must exist, before a test reads either.
    waitFor(() -> activity.order != null);
    waitFor(() -> activity.findViewById(R.id.ui_view_title_replacement) != null);
    return activity;
  }

  private static void submit(ReplacementActivity activity) throws Exception {
    // Submitting is possible once the list has been scrolled through.
    activity.getEventObservable().emit(ReplacementComponent.class, new OnScrolled());
    waitFor(() -> activity.findViewById(R.id.ui_view_submit_button_replacement).isEnabled());
    click(activity.findViewById(R.id.ui_view_submit_button_replacement));
  }

  /** In the popup shown under the tag: the row titled with the text, then confirm. */
  private static void choose(ReplacementActivity activity, String tag, int title) throws Exception {
    // The popup is added asynchronously, so the code waits for its tag before reading its view.
    waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
    View popup = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    RecyclerView rows = popup.findViewById(R.id.ui_view_replacement_contact_recycler_view);
    // The popup's list is measured and laid out by hand, like any RecyclerView here, so its rows
    // exist to be searched.
    rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 720, 2000);
    for (int i = 0; i < rows.getChildCount(); i++) {
      TextView text = rows.getChildAt(i).findViewById(R.id.ui_view_item_replacement_contact_title);
      // Every row whose title equals the resource string is clicked. When none match, confirm is
      // still clicked with whatever row was already selected.
      if (activity.getString(title).contentEquals(text.getText())) click(rows.getChildAt(i));
    }
    click(popup.findViewById(R.id.ui_view_replacement_contact_confirm));
  }

  @Test public void aSuccessfulPaymentLeadsOnToTheOrderConfirmation() throws Exception {
    // Sets a place name and coordinates before the deeplink flow starts.
    OrderTestSupport.at("Jalan Telawi, Bangsar", 3.1327, 101.6710);
    // The payment page's link back to the app, for a paid order.
    Robolectric.buildActivity(DeeplinkActivity.class, new Intent(Intent.ACTION_VIEW,
        Uri.parse("mitalin://open?deeplink_type=payment_complete&order_number=R200000002"))).setup();
    // The started intent is read from the application's record, since the deeplink screen's own
    // shadow is not kept.
    waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    OrderPaymentStatusActivity result = Robolectric.buildActivity(OrderPaymentStatusActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    // The status screen must show the "order has been received" text.
    assertNotNull(OrderTestSupport.shownText(result.getWindow().getDecorView(),
        result.getString(R.string.order_has_been_received)));

    // Advances the main looper's clock by two seconds, so callbacks delayed up to then run and the
    // status screen moves on.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    Intent next = shadowOf(result).getNextStartedActivity();
    assertEquals(ReplacementActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("R200000002", next.getStringExtra("order_number"));
    assertEquals("success", next.getStringExtra("order_status"));
    // The status screen finishes itself after starting the replacement screen.
    assertTrue(result.isFinishing());
  }

  @Test public void theItemsAreLeftToTheShopper() throws Exception {
    ReplacementActivity activity = open();
    // R200000002 has two line items, so allReplacedBy checks both.
    assertEquals(2, activity.order.lineItems.size());
    // The list opens with the order's option: the shopper picks.
    assertEquals(activity.getString(R.string.let_our_shopper_pick),
        ((TextView) activity.findViewById(R.id.ui_view_title_replacement)).getText().toString());

    submit(activity);
    // Saving preferences is asynchronous; the server is polled until each item shows by_shopper.
    waitFor(() -> {
      try {
        return allReplacedBy("by_shopper");
      } catch (Exception e) {
        return false;
      }
    });
    assertTrue(allReplacedBy("by_shopper"));
  }

  @Test public void contactMeAsksHowTheShopperReachesTheUser() throws Exception {
    ReplacementActivity activity = open();
    // The change button opens the shopper pick popup, where "contact me" is chosen.
    click(activity.findViewById(R.id.ui_view_change_button_replacement));
    choose(activity, ReplacementShopperPickPopupDialog.class.getSimpleName(), R.string.contact_me);
    TextView header = activity.findViewById(R.id.ui_view_title_replacement);
    // The header updates asynchronously after the popup confirms.
    waitFor(() -> activity.getString(R.string.contact_me).contentEquals(header.getText()));
    assertEquals(activity.getString(R.string.contact_me), header.getText().toString());

    // Submitting now asks how: a call.
    submit(activity);
    // With "contact me" set, submitting opens a second popup asking how; call is chosen there.
    choose(activity, ReplacementContactPopupDialogRouter.class.getSimpleName(), R.string.call);
    // The server is polled until each line item shows by_call.
    waitFor(() -> {
      try {
        return allReplacedBy("by_call");
      } catch (Exception e) {
        return false;
      }
    });
    assertTrue(allReplacedBy("by_call"));
  }
}
